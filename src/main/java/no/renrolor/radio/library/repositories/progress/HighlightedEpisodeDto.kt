package no.renrolor.radio.library.repositories.progress

import com.squareup.moshi.JsonClass

/** The episode of a series to listen to next: the one begun, else the next; [episodeLink] is its catalog link. */
@JsonClass(generateAdapter = true)
data class HighlightedEpisodeDto(val episodeLink: String?)
