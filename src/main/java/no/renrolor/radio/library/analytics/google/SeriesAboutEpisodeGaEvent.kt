/*
 * Records an about-episode click where String.format joins the ids with a colon: program "p1" and
 * series "s2" give "p1:s2".
 */
package no.renrolor.radio.library.analytics.google

data class SeriesAboutEpisodeGaEvent(
    private val programId: String,
    private val seriesId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.SERIES.category,
    action = GaAction.SERIES_ABOUT_EPISODE_CLICKED.action,
    label = String.format("%s:%s", programId, seriesId),
)
