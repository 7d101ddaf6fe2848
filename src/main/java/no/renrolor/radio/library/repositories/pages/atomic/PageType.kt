/*
 * A page's kind, read by Moshi from "frontpage", "category" or "subcategory". [value] holds the
 * same string for use in code.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PageType(val value: String) {
    @Json(name = "frontpage")
    Frontpage("frontpage"),

    @Json(name = "category")
    Category("category"),

    @Json(name = "subcategory")
    Subcategory("subcategory"),
}
