/*
 * Data holder for three nullable strings: a section id, an experiment-and-variant value and a
 * recommendation algorithm.
 */
package no.renrolor.android_analytics.model

data class UserSegmentAnalyticsContent(
    val sectionId: String?,
    val experimentAndVariant: String?,
    val recommendationAlgorithm: String?
)
