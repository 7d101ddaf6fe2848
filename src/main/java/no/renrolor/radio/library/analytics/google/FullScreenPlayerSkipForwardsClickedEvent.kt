/*
 * Analytics event for the full-screen skip-forwards control; the current id passed in becomes the
 * label.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerSkipForwardsClickedEvent(val currentId: String) :
    GoogleAnalyticsEvent(
        category = GaCategory.FULLSCREENPLAYER.category,
        action = GaAction.FULLSCREEN_SKIP_FORWARDS.action,
        label = currentId
    )
