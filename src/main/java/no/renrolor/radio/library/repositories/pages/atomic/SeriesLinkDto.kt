/*
 * Groups three required links for a series: series, favourite and share.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesLinkDto(
    val series: HallLinkDto,

    val favourite: HallLinkDto,

    val share: HallLinkDto
)
