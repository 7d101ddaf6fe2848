/*
 * Reports a live-play action from the episode page as an episode-category analytics event.
 */
package no.renrolor.radio.library.analytics.google

/**
 * listOfNotNull drops a null seriesId, so the label is "p1:s1" or just "p1", never "p1:".
 */
data class EpisodePagePlayLiveGaEvent(
    private val programId: String,
    private val seriesId: String?) :
    GoogleAnalyticsEvent(
            category = GaCategory.EPISODE.category,
            action = GaAction.EPISODE_PLAY_LIVE.action,
            label = listOfNotNull(programId, seriesId).joinToString(":"))
