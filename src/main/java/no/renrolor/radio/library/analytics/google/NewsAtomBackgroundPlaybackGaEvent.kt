/*
 * News-atom background-playback event whose label is the package id alone, passed through
 * unchanged.
 */
package no.renrolor.radio.library.analytics.google

data class NewsAtomBackgroundPlaybackGaEvent(
        private val packageId: String
) : GoogleAnalyticsEvent(
        GaCategory.NEWS_ATOM.category,
        GaAction.NEWS_ATOM_BACKGROUND_PLAYBACK.action,
        packageId
)
