/*
 * The kind of a favourite, read by Moshi from "podcast", "series" or "programs". [value] holds the
 * same string for use in code.
 */
package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FavouriteContentType(val value: String) {
    @Json(name = "podcast")
    Podcast("podcast"),

    @Json(name = "series")
    Series("series"),

    @Json(name = "programs")
    Programs("programs"),
}
