/*
 * Kinds of section request; SearchHistorySection parcels the chosen constant by its name.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

enum class SectionRequestType {
    CHANNEL,
    MY_CONTENT,
    DISCOVER,
    CATEGORY,
    PERSONALISED,
    CROSS_DOMAIN
}
