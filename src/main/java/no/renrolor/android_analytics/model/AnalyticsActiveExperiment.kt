/*
 * Pairs an experiment id with the numeric variant the user is in.
 */
package no.renrolor.android_analytics.model

data class AnalyticsActiveExperiment(
    val experimentId: String,
    val variant: Int
)
