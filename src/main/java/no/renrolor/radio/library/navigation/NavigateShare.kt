/*
 * Share navigation with link and subject; fullscreen preference defaults to Closed.
 */
package no.renrolor.radio.library.navigation

data class NavigateShare(val shareLink: String, val subject: String, override val fullscreenPref: PlayerPreference = PlayerPreference.Closed) : Navigation(fullscreenPref)
