/*
 * Builds the extra-material event with GaAction.PLAYBACK_STARTED, labelled "clipId:seriesTitle",
 * so clip "c1" in "News" gives "c1:News".
 */
package no.renrolor.radio.library.analytics.google

data class SeriesExtraMaterialPlaybackStartedEvent(
    private val clipId: String,
    private val seriesTitle: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.EXTRAMATERIAL.category,
    action = GaAction.PLAYBACK_STARTED.action,
    label = "$clipId:$seriesTitle"
)
