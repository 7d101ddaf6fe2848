/*
 * News-atom event for skipping backwards by swiping, labelled "packageId:clipId", matching the
 * icon-control skip event's label format.
 */
package no.renrolor.radio.library.analytics.google

data class NewsAtomSkipBackwardSwipeGaEvent(
        private val packageId: String,
        private val clipId: String
) : GoogleAnalyticsEvent(
        GaCategory.NEWS_ATOM.category,
        GaAction.NEWS_ATOM_SKIP_BACKWARDS_SWIPE.action,
        "$packageId:$clipId"
)
