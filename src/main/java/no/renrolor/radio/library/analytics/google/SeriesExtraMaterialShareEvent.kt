/*
 * Builds the extra-material share event, labelled "clipId:seriesId", which uses the series id
 * where the playback events use the title.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesExtraMaterialShareEvent(
    private val clipId: String,
    private val seriesId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.EXTRAMATERIAL.category,
    action = GaAction.EXTRAMATERIAL_SHARE.action,
    label = "$clipId:$seriesId"
)
