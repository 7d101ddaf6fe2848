package no.renrolor.radio.library.navigation

/** The active poll of the channel [halLink]. */
data class PollNavigation(val halLink: String) : Navigation()
