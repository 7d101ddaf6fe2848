/*
 * Maps the season response's "series" or "podcast" type string to an enum constant by its @Json
 * name.
 */
package no.renrolor.radio.library.repositories.series.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TypeDto {
    @Json(name = "series")
    Series,

    @Json(name = "podcast")
    Podcast,
}
