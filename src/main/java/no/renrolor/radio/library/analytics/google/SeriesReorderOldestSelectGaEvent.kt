/*
 * Shares the reverse-list action with the latest variant; only the oldest: prefix before seriesId
 * differs.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesReorderOldestSelectGaEvent(private val seriesId: String) :
    GoogleAnalyticsEvent(
        GaCategory.SERIES.category,
        GaAction.SERIES_REVERSE_EPISODE_LIST.action,
        String.format("oldest:%s", seriesId)
    )
