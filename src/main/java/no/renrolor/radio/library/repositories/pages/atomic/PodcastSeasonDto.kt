/*
 * Moshi data class for a podcast season, with eight required, non-null properties. The JSON key
 * _links maps onto links.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PodcastSeasonDto(
        @Json(name = "_links") val links: PodcastSeasonLinkDto,
        val podcastId: String,
        val seasonId: String,
        val seasonNumber: Int,
        val numberOfEpisodes: Int,
        val imageUrl: String,
        val podcastTitle: String,
        val podcastSeasonTitle: String
)
