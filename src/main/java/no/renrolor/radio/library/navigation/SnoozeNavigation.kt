package no.renrolor.radio.library.navigation

/** The sleep-timer picker. */
data object SnoozeNavigation : Navigation(PlayerPreference.KeepCurrent)
