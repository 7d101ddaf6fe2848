package no.renrolor.radio.library.repositories.pages

import com.squareup.moshi.JsonClass
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.library.repositories.pages.atomic.AtomicPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.DisplayContract

/**
 * A section of a page, by its "type": plugs chosen by the editors ("included"), or a placeholder for
 * content the app fetches itself, such as live channels or the user's favourites ("placeholder").
 */
sealed class PagesSectionDto {
    abstract val id: String
    abstract val eCommerce: ECommerceSectionDto?
}

@JsonClass(generateAdapter = true)
data class IncludedPagesSectionDto(
    override val id: String,
    override val eCommerce: ECommerceSectionDto?,
    val included: IncludedPagesDto,
) : PagesSectionDto()

/** The plugs of a section, drawn as its [displayContract]; [action] is what each offers besides opening it. */
@JsonClass(generateAdapter = true)
data class IncludedPagesDto(
    val title: String,
    val displayContract: DisplayContract,
    val plugs: List<AtomicPlugDto>,
    val action: Action = Action.None,
)

@JsonClass(generateAdapter = true)
data class PlaceholderPagesSectionDto(
    override val id: String,
    override val eCommerce: ECommerceSectionDto?,
    val placeholder: PagesPlaceholderDto,
) : PagesSectionDto()

/** [type]: "channels", "myContent", "personalised", "crossDomainRecommendations" or "feedback". */
@JsonClass(generateAdapter = true)
data class PagesPlaceholderDto(
    val type: String,
    val title: String?,
)

internal fun getPagesSectionPolymorphicMoshiAdapter(): PolymorphicJsonAdapterFactory<PagesSectionDto> =
    PolymorphicJsonAdapterFactory.of(PagesSectionDto::class.java, "type")
        .withSubtype(IncludedPagesSectionDto::class.java, "included")
        .withSubtype(PlaceholderPagesSectionDto::class.java, "placeholder")
