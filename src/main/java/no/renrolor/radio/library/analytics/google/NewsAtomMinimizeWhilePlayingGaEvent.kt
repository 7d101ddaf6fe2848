/*
 * News-atom event for minimizing while playing, labelled with the package id alone, passed through
 * unchanged.
 */
package no.renrolor.radio.library.analytics.google

data class NewsAtomMinimizeWhilePlayingGaEvent(
        private val packageId: String
) : GoogleAnalyticsEvent(
        GaCategory.NEWS_ATOM.category,
        GaAction.NEWS_ATOM_MINIMIZE_WHILE_PLAYING.action,
        packageId
)
