/*
 * Same action as the with-music toggle; only the Long 0 tells this case apart.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesToggleWithoutMusicSelectGaEvent(private val seriesId: String) :
    GoogleAnalyticsEvent(
        GaCategory.SERIES.category,
        GaAction.SERIES_MUSIC_TOGGLE.action,
        seriesId,
        java.lang.Long.valueOf(0)
    )
