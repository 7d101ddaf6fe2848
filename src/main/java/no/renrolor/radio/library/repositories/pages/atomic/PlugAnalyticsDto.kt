/*
 * Analytics identifiers for a plug: a content id and its source.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlugAnalyticsDto(
    val contentId: String,
    val contentSource: String
)
