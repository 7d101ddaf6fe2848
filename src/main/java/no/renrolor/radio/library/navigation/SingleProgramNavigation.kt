package no.renrolor.radio.library.navigation

/** A standalone program (not part of a series). */
data class SingleProgramNavigation(override val halLink: String) : BaseProgramNavigation()
