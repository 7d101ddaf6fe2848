/*
 * Sizes a plug can be drawn in. Each @Json name maps a lowercase JSON string to its constant, and
 * value keeps that string.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PlugSize(val value: String) {
    @Json(name = "small")
    Small("small"),

    @Json(name = "medium")
    Medium("medium"),

    @Json(name = "large")
    Large("large"),
}
