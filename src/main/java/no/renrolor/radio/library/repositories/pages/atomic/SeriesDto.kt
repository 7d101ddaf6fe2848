/*
 * Holds a series' links, id and title; in JSON the links sit under the key "_links".
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesDto(
    @Json(name = "_links")
    val links: SeriesLinkDto,
    val seriesId: String,
    val seriesTitle: String
)
