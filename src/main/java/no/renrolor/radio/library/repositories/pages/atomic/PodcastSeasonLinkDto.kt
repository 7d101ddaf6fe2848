/*
 * Links from a podcast season plug to the season and its podcast.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PodcastSeasonLinkDto(
    val podcastSeason: HallLinkDto,
    val podcast: HallLinkDto,
)
