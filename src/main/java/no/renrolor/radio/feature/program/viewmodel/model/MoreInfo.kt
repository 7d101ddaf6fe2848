package no.renrolor.radio.feature.program.viewmodel.model

import no.renrolor.radio.library.navigation.Navigation

/** The more-info item of the older programme page's info list; empty texts are hidden. */
data class MoreInfo(
    val category: String,
    val categoryNavigation: Navigation,
    val formatType: ContentType,
    val formatNavigation: Navigation,
    val duration: String,
    val productionYear: String,
    val publicationDate: String?,
)
