package no.renrolor.radio.library.analytics.snowplow

/**
 * An action reported to NRK's analytics (Snowplow) as a structured event of [category] and [action],
 * with [label] and the [contexts] it happened in (each a schema and its data).
 */
abstract class NrkAnalyticsEvent(
    val category: String,
    val action: String,
    val label: String? = null,
    val contexts: List<Pair<String, Map<String, Any?>>> = emptyList(),
)
