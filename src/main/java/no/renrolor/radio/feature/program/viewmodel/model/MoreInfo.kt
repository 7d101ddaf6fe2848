package no.renrolor.radio.feature.program.viewmodel.model

import no.renrolor.radio.library.navigation.Navigation

data class MoreInfo(
    val category: String,
    val categoryNavigation: Navigation,
    val formatType: ContentType,
    val formatNavigation: Navigation,
    val duration: String,
    val productionYear: String,
    val publicationDate: String?,
)
