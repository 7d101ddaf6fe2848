/*
 * Shares the reverse-list action with the oldest variant; only the latest: prefix before seriesId
 * differs.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesReorderLatestSelectGaEvent(private val seriesId: String) :
    GoogleAnalyticsEvent(
        GaCategory.SERIES.category,
        GaAction.SERIES_REVERSE_EPISODE_LIST.action,
        String.format("latest:%s", seriesId)
    )
