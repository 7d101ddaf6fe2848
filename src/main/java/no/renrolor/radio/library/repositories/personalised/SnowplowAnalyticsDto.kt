package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

/**
 * Object model for the "analytics" structure used for Snowplow
 */
@JsonClass(generateAdapter = true)
data class SnowplowAnalyticsDto(
    val contentKind: String,
    val contentSource: String,
    val contentId: String
)
