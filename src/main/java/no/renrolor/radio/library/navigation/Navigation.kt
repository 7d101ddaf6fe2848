package no.renrolor.radio.library.navigation

import java.io.Serializable

/**
 * Where to go or what to open, handed to [NavigationService.goTo]. Serializable, as screens keep
 * navigations in their arguments and saved state.
 *
 * [fullscreenPref] tells what happens to the full-screen player when navigating.
 */
abstract class Navigation(
    open val fullscreenPref: PlayerPreference = PlayerPreference.Closed,
) : Serializable
