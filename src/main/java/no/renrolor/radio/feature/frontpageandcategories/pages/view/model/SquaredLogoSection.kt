/*
 * Carries a titled list of content plugs for the sections adapter, defaulting to the
 * SQUARED_LOGO_SECTION view type and DISCOVER request type.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import kotlinx.parcelize.Parcelize

/**
 * Only the constructor properties are parcelled and compared for data-class equality.
 */
@Parcelize
data class SquaredLogoSection(
        override val id: String,
        override val viewType: SectionPageViewType = SectionPageViewType.SQUARED_LOGO_SECTION,
        override val requestType: SectionRequestType = SectionRequestType.DISCOVER,
        val title: String,
        override val plugs: List<ContentPlug>
) : SectionsPlugsAdapterItem
