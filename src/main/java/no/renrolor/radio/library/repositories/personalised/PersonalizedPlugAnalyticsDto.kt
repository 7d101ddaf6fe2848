/*
 * JSON model that wraps a required Snowplow analytics entry for a plug.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedPlugAnalyticsDto (
    val snowplow: SnowplowAnalyticsDto
)
