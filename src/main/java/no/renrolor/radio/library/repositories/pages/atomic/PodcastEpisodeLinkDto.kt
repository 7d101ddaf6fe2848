/*
 * Links from a podcast episode plug to the episode and its podcast.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PodcastEpisodeLinkDto(
    val podcastEpisode: HallLinkDto,
    val podcast: HallLinkDto,
)
