package no.renrolor.radio.library.repositories.search.searchhistory

import com.squareup.moshi.Json

/** The search hits that a user opened (or the most opened ones), newest first. */
data class SearchHitsDto(val searchHits: List<SearchHitDto>)

/** An opened search hit of [type] "series", "podcast" or "programs"; its self link deletes it from the history. */
data class SearchHitDto(
    val type: String,
    @Json(name = "_links") val links: LinksDto,
    val series: ContentDto?,
    val podcast: ContentDto?,
    val programs: ContentDto?,
) {
    data class LinksDto(val self: LinkDto)

    data class LinkDto(val href: String)

    data class ContentDto(
        @Json(name = "_links") val links: LinksDto,
        val titles: TitlesDto,
        val image: List<ImageDto>,
    )

    data class TitlesDto(val title: String)

    data class ImageDto(val url: String, val width: Int)
}
