/*
 * Podcast episode plug data. Duration and startTime are Joda periods, startTime may be absent, and
 * hasVideo is false when the JSON leaves it out.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.Period

@JsonClass(generateAdapter = true)
data class PodcastEpisodeDto(
    @Json(name = "_links") val links: PodcastEpisodeLinkDto,
    val duration: Period,
    val startTime: Period?,
    val episodeId: String,
    val podcastId: String,
    val podcastTitle: String,
    val podcastEpisodeTitle: String,
    val hasVideo: Boolean = false,
)
