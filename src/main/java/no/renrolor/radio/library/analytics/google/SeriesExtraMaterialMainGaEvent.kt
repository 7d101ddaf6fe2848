/*
 * Reports opening a series' extra material, labelled with the seriesId alone; unlike its
 * neighbours, it is public.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesExtraMaterialMainGaEvent(private val seriesId: String):
        GoogleAnalyticsEvent(
                GaCategory.EXTRAMATERIAL.category,
                GaAction.EXTRAMATERIAL_OPEN.action,
                seriesId
        )
