package no.renrolor.radio.feature.frontpageandcategories.pages.view.onesectionfrontpage.viewmodel

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem

/** The plugs that the see-all page lists for a section. */
object SeeAllMapper {
    fun mapPlugsForSeeAll(section: SectionsPlugsAdapterItem): List<ContentPlug> = section.plugs
}
