package no.renrolor.radio.feature.program.v2.model

sealed interface ProgramAvailability {
    data object Available : ProgramAvailability
    data object Expired : ProgramAvailability
    /** Not yet on demand; [label] tells when. */
    data class Upcoming(val label: String) : ProgramAvailability
}
