/*
 * Maps JSON placeholder kinds to constants through their @Json names; Unknown has none, so Moshi
 * matches it by its constant name.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PlaceholderType(val value: String) {
    @Json(name = "myContent")
    MyContent("myContent"),

    @Json(name = "crossDomainRecommendations")
    CrossDomainSection("crossDomainRecommendations"),

    @Json(name = "continueListening")
    ContinueListening("continueListening"),

    Unknown("")
}
