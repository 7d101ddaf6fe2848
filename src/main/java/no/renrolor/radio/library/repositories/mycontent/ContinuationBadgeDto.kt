/*
 * Moshi reads a continuation's badge, "new", "next" or "inProgress", into one of these constants.
 */
package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ContinuationBadgeDto {
    @Json(name = "new")
    New,

    @Json(name = "next")
    Next,

    @Json(name = "inProgress")
    InProgress,
}
