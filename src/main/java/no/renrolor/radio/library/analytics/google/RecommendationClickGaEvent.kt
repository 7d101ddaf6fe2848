/*
 * Reports a recommendation click labelled "fromSeries:toSeries", with the recommendation's
 * position passed on as the numeric event value.
 */
package no.renrolor.radio.library.analytics.google

data class RecommendationClickGaEvent(
    private val fromSeries: String,
    private val toSeries: String,
    private val position: Long,
) : GoogleAnalyticsEvent(
    category = GaCategory.RECOMMENDATION.category,
    action = GaAction.EPISODE_RECOMMENDATIONS.action,
    label = "$fromSeries:$toSeries",
    value = position,
)
