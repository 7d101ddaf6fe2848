/*
 * News-atom pause event labelled "packageId:clipId", so the label names the paused clip within its
 * package.
 */
package no.renrolor.radio.library.analytics.google

data class NewsAtomPauseGaEvent(
        private val packageId: String,
        private val clipId: String
) : GoogleAnalyticsEvent(
        GaCategory.NEWS_ATOM.category,
        GaAction.NEWS_ATOM_PAUSE.action,
        "$packageId:$clipId"
)
