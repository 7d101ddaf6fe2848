/*
 * Tells apart two section errors: Error in general and NoNetwork.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

enum class SectionErrorType {
    Error,
    NoNetwork,
}
