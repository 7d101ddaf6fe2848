/*
 * Holds the programme link and the series link of an episode.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpisodeLinkDto(
    val program: HallLinkDto,
    val series: HallLinkDto,
)
