/*
 * Enumerates plug kinds by their @Json names, each equal to the constant's value string. Unlike
 * PlaceholderType it has no Unknown constant, so only these nine strings have a constant to map
 * to.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PlugType(val value: String) {
    @Json(name = "series")
    Series("series"),

    @Json(name = "episode")
    Episode("episode"),

    @Json(name = "standaloneProgram")
    StandaloneProgram("standaloneProgram"),

    @Json(name = "channel")
    Channel("channel"),

    @Json(name = "podcast")
    Podcast("podcast"),

    @Json(name = "podcastEpisode")
    PodcastEpisode("podcastEpisode"),

    @Json(name = "podcastSeason")
    PodcastSeason("podcastSeason"),

    @Json(name = "link")
    Link("link"),

    @Json(name = "page")
    Page("page")
}
