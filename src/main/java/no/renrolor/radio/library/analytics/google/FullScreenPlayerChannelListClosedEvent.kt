/*
 * Reports closing the full-screen player's channel list, with currentId passed through as the
 * label.
 */
package no.renrolor.radio.library.analytics.google

/**
 * This uses the same category and label shape as the opened event, and only the action differs.
 */
data class FullScreenPlayerChannelListClosedEvent(val currentId: String) :
        GoogleAnalyticsEvent(
            category = GaCategory.FULLSCREENPLAYER.category,
            action = GaAction.FULLSCREEN_LIST_CLOSE.action,
            label = currentId)
