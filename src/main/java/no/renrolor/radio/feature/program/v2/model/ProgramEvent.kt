package no.renrolor.radio.feature.program.v2.model

import no.renrolor.radio.library.navigation.Navigation

/** What the page hands on once: a navigation, or a question before a download. */
sealed interface ProgramEvent {
    data class NavigationEvent(val navigation: Navigation) : ProgramEvent
    data object ConfirmRoamingDownloadEvent : ProgramEvent
    data object ConfirmMeteredDownloadEvent : ProgramEvent
}
