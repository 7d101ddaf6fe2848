package no.renrolor.radio.library.repositories.program.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import no.renrolor.radio.library.repositories.series.model.AvailabilityStatusDto
import no.renrolor.radio.library.repositories.series.model.LinkDto
import org.joda.time.Duration
import org.joda.time.DateTime

/**
 * A programme or episode of the catalog with its index points (times from the programme's start).
 * [links] point to its series or podcast ([NamedLinkDto.name] is the id), its preferred page, its
 * recommendations, the user's progress and its web page to share.
 */
@JsonClass(generateAdapter = true)
data class ProgramWrapperDto(
    val id: String,
    val indexPoints: List<IndexPointDto>?,
    val titles: TitlesDto = TitlesDto("", null),
    val image: List<ImageDto> = emptyList(),
    val duration: Duration? = null,
    val date: DateTime? = null,
    val availability: AvailabilityDto = AvailabilityDto(AvailabilityStatusDto.Available, null),
    val category: CategoryDto? = null,
    val contributors: List<ContributorDto> = emptyList(),
    @Json(name = "_links") val links: LinksDto = LinksDto(),
) {
    @JsonClass(generateAdapter = true)
    data class IndexPointDto(
        val title: String,
        val startPoint: Duration,
        val duration: Duration?,
        val isMusic: Boolean = false
    )

    @JsonClass(generateAdapter = true)
    data class TitlesDto(val title: String, val subtitle: String?)

    @JsonClass(generateAdapter = true)
    data class ImageDto(val url: String, val width: Int)

    /** [label] tells when a programme that is not yet on demand comes. */
    @JsonClass(generateAdapter = true)
    data class AvailabilityDto(val status: AvailabilityStatusDto, val label: String?)

    @JsonClass(generateAdapter = true)
    data class CategoryDto(val id: String, val title: String)

    @JsonClass(generateAdapter = true)
    data class ContributorDto(val role: String, val name: String)

    @JsonClass(generateAdapter = true)
    data class NamedLinkDto(val href: String, val name: String, val title: String?)

    @JsonClass(generateAdapter = true)
    data class LinksDto(
        val preferred: LinkDto? = null,
        val series: NamedLinkDto? = null,
        val recommendations: LinkDto = LinkDto(""),
        val progress: LinkDto? = null,
        val share: LinkDto? = null,
    )
}
