/*
 * Lists the kinds of content, each mapped to its JSON name.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ContentKind {
    @Json(name = "series")
    Series,

    @Json(name = "standaloneProgram")
    StandaloneProgram,

    @Json(name = "episode")
    Episode,

    @Json(name = "podcast")
    Podcast,

    @Json(name = "podcastSeason")
    PodcastSeason,

    @Json(name = "podcastEpisode")
    PodcastEpisode,

    @Json(name = "article")
    Article
}
