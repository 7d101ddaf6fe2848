/*
 * Builds the extra-material event with GaAction.PLAYBACK_25, labelled "clipId:seriesTitle", so
 * clip "c1" in series "News" gives "c1:News".
 */
package no.renrolor.radio.library.analytics.google

data class SeriesExtraMaterialPlayback25Event(
    private val clipId: String,
    private val seriesTitle: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.EXTRAMATERIAL.category,
    action = GaAction.PLAYBACK_25.action,
    label = "$clipId:$seriesTitle"
)
