/*
 * How a plug is drawn, read from "default" or "category". [value] holds the same string.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DisplayType(val value: String) {
    @Json(name = "default")
    Default("default"),

    @Json(name = "category")
    Category("category"),
}
