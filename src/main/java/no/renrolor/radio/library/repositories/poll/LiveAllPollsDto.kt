package no.renrolor.radio.library.repositories.poll

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class LiveAllPollsDto(
    val polls: List<LiveSeriesPollsDto>?
)

/** The live polls of the series [seriesId] or the podcast [podcastId]. */
@JsonClass(generateAdapter = true)
data class LiveSeriesPollsDto(
    val seriesId: String?,
    val podcastId: String?,
    @Json(name = "_embedded") val embedded: LivePollsDto?
)

@JsonClass(generateAdapter = true)
data class LivePollsDto(
    val activePolls: List<LivePollDto>?
)

/** A poll on [channelId], open from [activeFrom] until [activeTo] (for good when null). */
@JsonClass(generateAdapter = true)
data class LivePollDto(
    val channelId: String,
    val title: String,
    val activeFrom: DateTime,
    val activeTo: DateTime?
)
