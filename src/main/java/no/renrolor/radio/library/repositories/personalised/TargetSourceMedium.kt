/*
 * Maps the JSON strings tv, radio and nrkno to these constants through their Json names.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TargetSourceMedium {
    @Json(name = "tv")
    Tv,
    @Json(name = "radio")
    Radio,
    @Json(name = "nrkno")
    Nrkno,
}
