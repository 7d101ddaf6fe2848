/*
 * Reports pausing an extra-material clip, labelled clipId:seriesId through a string template
 * rather than String.format.
 */
package no.renrolor.radio.library.analytics.google

internal data class SeriesExtraMaterialPauseEvent(private val clipId: String, private val seriesId: String):
        GoogleAnalyticsEvent(
                GaCategory.EXTRAMATERIAL.category,
                GaAction.EXTRAMATERIAL_PAUSE.action,
                "$clipId:$seriesId"
        )
