/*
 * Analytics event for the full-screen skip-backwards control; the current id passed in becomes the
 * label.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerSkipBackwardsClickedEvent(val currentId: String) :
    GoogleAnalyticsEvent(
        category = GaCategory.FULLSCREENPLAYER.category,
        action = GaAction.FULLSCREEN_SKIP_BACKWARDS.action,
        label = currentId
    )
