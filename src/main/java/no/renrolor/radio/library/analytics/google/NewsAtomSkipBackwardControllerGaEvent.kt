/*
 * News-atom event for skipping backwards with the icon control, labelled "packageId:clipId", for
 * example "p1:c2" for clip c2.
 */
package no.renrolor.radio.library.analytics.google

data class NewsAtomSkipBackwardControllerGaEvent(
        private val packageId: String,
        private val clipId: String
) : GoogleAnalyticsEvent(
        GaCategory.NEWS_ATOM.category,
        GaAction.NEWS_ATOM_SKIP_BACKWARDS_ICON.action,
        "$packageId:$clipId"
)
