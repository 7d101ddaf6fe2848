/*
 * Reports opening the full-screen player's channel list, with currentId as the label, matching the
 * closed event.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerChannelListOpenedEvent(val currentId: String) :
        GoogleAnalyticsEvent(
            category = GaCategory.FULLSCREENPLAYER.category,
            action = GaAction.FULLSCREEN_LIST_OPEN.action,
            label = currentId)
