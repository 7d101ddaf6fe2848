/*
 * Defines search actions as analytics events in the SEARCH group, one fixed action string per data
 * object.
 */
package no.renrolor.radio.library.analytics.snowplow

private const val SEARCH = "search"

/** Actions on search results. */
sealed class SearchAnalyticsEvents(action: String) : NrkAnalyticsEvent(SEARCH, action) {
    /**
     * Because it is a data object, toString prints the event's own name, which keeps logs
     * readable.
     */
    data object InputChange : SearchAnalyticsEvents("input-change")
    data object ChannelTap : SearchAnalyticsEvents("channel-tap")
    data object SeriesTap : SearchAnalyticsEvents("series-tap")
    data object EpisodeTap : SearchAnalyticsEvents("episode-tap")
    data object CategoryTap : SearchAnalyticsEvents("category-tap")
    data object ShowMoreChannelsTap : SearchAnalyticsEvents("show-more-channels-tap")
    data object ShowMoreSeriesTap : SearchAnalyticsEvents("show-more-series-tap")
    data object ShowMoreEpisodesTap : SearchAnalyticsEvents("show-more-episodes-tap")
}
