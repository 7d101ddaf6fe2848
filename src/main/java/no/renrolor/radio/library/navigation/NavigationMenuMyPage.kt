package no.renrolor.radio.library.navigation

/** The "my content" tab. */
data object NavigationMenuMyPage : Navigation()
