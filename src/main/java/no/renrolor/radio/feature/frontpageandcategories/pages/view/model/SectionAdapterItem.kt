/*
 * A section item with an id, the view type it is drawn with, and an optional request type.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

interface SectionAdapterItem : SectionItem {
    val id: String
    val viewType: SectionPageViewType
    val requestType: SectionRequestType?
}
