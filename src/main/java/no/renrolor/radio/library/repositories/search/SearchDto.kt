package no.renrolor.radio.library.repositories.search

import com.squareup.moshi.Json
import org.joda.time.DateTime

/**
 * A search's hits ([count] in all), grouped by type. [suggestQuery] is a better spelled query when
 * the query looks misspelt. Each group holds its first hits and, when it has more, a link to the next.
 */
data class SearchDto(
    val count: Int,
    val suggestQuery: String?,
    val takeCount: TakeCountDto,
    val totalCount: TotalCountDto,
    val results: ResultsDto,
) {
    data class TakeCountDto(val all: Int)

    data class TotalCountDto(
        val channels: Int,
        val categories: Int,
        val series: Int,
        val episodes: Int,
        val contents: Int,
        val contributors: Int,
    )

    data class ResultsDto(
        val channels: GroupDto,
        val categories: GroupDto,
        val series: GroupDto,
        val episodes: GroupDto,
        val contents: GroupDto,
        val contributors: GroupDto,
    )

    data class GroupDto(
        val results: List<ResultDto>,
        @Json(name = "_links") val links: GroupLinksDto?,
    )

    data class GroupLinksDto(val next: String?)

    /** One hit; [highlights] are the matching parts of its texts, the match in braces. */
    data class ResultDto(
        val id: String,
        val type: String,
        val title: String,
        val images: List<ImageDto>,
        val squareImages: List<ImageDto>?,
        val seriesId: String?,
        val seasonId: String?,
        val episodeId: String?,
        val date: DateTime?,
        val highlights: List<HighlightDto>,
    )

    data class ImageDto(val uri: String, val width: Int)

    /** [startPoint] ("HH:mm:ss.SSS") is where an index point's match starts in the episode. */
    data class HighlightDto(val text: String, val field: String, val startPoint: String?)
}
