package no.renrolor.radio.library.navigation

/** The front page tab. */
data object NavigationMenuFrontPage : Navigation()
