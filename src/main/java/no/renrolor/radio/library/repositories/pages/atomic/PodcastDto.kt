/*
 * Podcast plug data: the podcast's id and title, with its links read from the "_links" key.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PodcastDto(
    @Json(name = "_links") val links: PodcastLinkDto,
    val podcastId: String,
    val podcastTitle: String,
)
