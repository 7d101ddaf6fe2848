/*
 * Where a favourite came from, read from "manual" or "consumed".
 */
package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FavouriteSource {
    @Json(name = "manual")
    Manual,

    @Json(name = "consumed")
    Consumed,
}
