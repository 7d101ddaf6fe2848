/*
 * News-atom open-playlist event, labelled only with the package id, which stays private to the
 * class.
 */
package no.renrolor.radio.library.analytics.google

data class NewsAtomOpenPlaylistGaEvent(
        private val packageId: String
) : GoogleAnalyticsEvent(
        GaCategory.NEWS_ATOM.category,
        GaAction.NEWS_ATOM_OPEN_PLAYLIST.action,
        packageId
)
