package no.renrolor.radio.library.navigation

/** The search tab. */
data object NavigationMenuSearch : Navigation()
