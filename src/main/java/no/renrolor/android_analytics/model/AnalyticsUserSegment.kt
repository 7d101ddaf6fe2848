/*
 * Holds a user's segments and active experiment; only segments is non-nullable.
 */
package no.renrolor.android_analytics.model

data class AnalyticsUserSegment(
    val nrkUserId: String?,
    val updated: String?,
    val userSegments: String?,
    val segments: List<String>,
    val activeExperiment: AnalyticsActiveExperiment?,
)
