/*
 * Names the systems content may come from, each matched to its lowercase JSON string.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ContentSource {
    @Json(name = "prf")
    Prf,

    @Json(name = "podpush")
    Podpush,

    @Json(name = "polopoly")
    Polopoly
}
