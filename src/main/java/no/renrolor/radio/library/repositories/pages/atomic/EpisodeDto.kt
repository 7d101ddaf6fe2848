/*
 * Holds one episode read from JSON, with the "_links" key mapped to links. It is decoded by
 * EpisodeDtoJsonAdapter, and only startTime may be null.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.Period

@JsonClass(generateAdapter = true)
data class EpisodeDto(
		@Json(name = "_links") val links: EpisodeLinkDto,
		val duration: Period,
		val startTime: Period?,
		val programId: String,
		val seriesId: String,
		val seriesTitle: String,
		val episodeTitle: String
)
