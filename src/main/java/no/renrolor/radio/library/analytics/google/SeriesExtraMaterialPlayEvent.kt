/*
 * Reports playing an extra-material clip with a three-part label, clipId:seriesId:clickLocation,
 * for example "c1:s9:top".
 */
package no.renrolor.radio.library.analytics.google

/**
 * As a data class, two events with the same three values compare equal.
 */
internal data class SeriesExtraMaterialPlayEvent(private val clipId: String,
                                                 private val seriesId: String,
                                                 private val clickLocation: String):
        GoogleAnalyticsEvent(
                GaCategory.EXTRAMATERIAL.category,
                GaAction.EXTRAMATERIAL_PLAY.action,
                "$clipId:$seriesId:$clickLocation"
        )
