/*
 * Groups programme metadata with an optional listen-from-start navigation; in the metadata only
 * contentType is non-null.
 */
package no.renrolor.radio.feature.program.viewmodel.model

import no.renrolor.radio.library.navigation.Navigation

data class ProgramTopInfo(
    val programMetadata: ProgramMetadata,
    val listenStartNavigation: Navigation?,
)

data class ProgramMetadata(
    val duration: String?,
    val category: String?,
    val categoryNavigation: Navigation?,
    val podcastCategoryNavigation: Navigation?,
    val contentType: ContentType,
)
