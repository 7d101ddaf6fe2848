package no.renrolor.radio.library.navigation

/** The feedback form. */
data object GiveFeedBackNavigation : Navigation()
