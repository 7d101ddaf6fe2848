/*
 * Maps the catalog's lowercase availability strings to enum constants through Moshi's @Json names.
 */
package no.renrolor.radio.library.repositories.series.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AvailabilityStatusDto {
    @Json(name = "available")
    Available,

    @Json(name = "coming")
    Coming,

    @Json(name = "expired")
    Expired,
}
