/*
 * Marks a feedback section in the sections list, with no request type by default.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

data class FeedbackSection(
    override val id: String = "FEEDBACK_SECTION_ID",
    override val viewType: SectionPageViewType = SectionPageViewType.FEEDBACK,
    override val requestType: SectionRequestType? = null,
) : SectionAdapterItem
