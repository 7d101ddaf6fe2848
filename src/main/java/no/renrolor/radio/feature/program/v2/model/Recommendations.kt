/*
 * Holds the recommendation plugs as one list, kept in their given order.
 */
package no.renrolor.radio.feature.program.v2.model

data class Recommendations(
    val plugs: List<RecommendationsPlug>,
)
