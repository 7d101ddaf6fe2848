/*
 * Describes the news-atom item for a section page, defaulting to a fixed id, the NEWS_ATOM view
 * type, DISCOVER requests and no new atoms.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

data class NewsAtomSection(
        override val id: String = "NEWS_ATOM_SECTION_ID",
        override val viewType: SectionPageViewType = SectionPageViewType.NEWS_ATOM,
        override val requestType: SectionRequestType = SectionRequestType.DISCOVER,
        val config: NewsAtomConfig,
        val newsAtomUI: NewsAtomSectionUI = NewsAtomSectionUI.NoNewAtoms,
        val ecommerce: ECommerceUi
) : SectionAdapterItem
