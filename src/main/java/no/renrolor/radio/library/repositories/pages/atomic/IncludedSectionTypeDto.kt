/*
 * Names both section types by the same strings the page section adapter uses as type labels.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class IncludedSectionTypeDto(val value: String) {
    @Json(name = "included")
    Included("included"),

    @Json(name = "placeholder")
    Placeholder("placeholder"),
}
