/*
 * Analytics event for sharing from the full-screen player, labelled with the current id.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerShareEpisodeClickedEvent(val currentId: String) :
    GoogleAnalyticsEvent(
        category = GaCategory.FULLSCREENPLAYER.category,
        action = GaAction.FULLSCREEN_SHARE.action,
        label = currentId
    )
