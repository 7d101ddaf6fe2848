package no.renrolor.radio.library.navigation

/** Does nothing, and leaves the full-screen player as it is. */
data object DoNothingDontMoveNavigation : Navigation(PlayerPreference.KeepCurrent)
