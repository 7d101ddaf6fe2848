/*
 * Builds the analytics impression records for plugs on the front page and category pages, with one
 * function for each content source: cross-domain and personalised recommendation plugs,
 * continuation episodes, single programs and channels, and favourites. Each function copies the
 * snowplow content id, kind and source from its DTO and takes the section and recommendation
 * context from its arguments. Each one also turns zero-based section and plug positions into
 * one-based indices. The object keeps no state, and only the favourite mapper can return
 * NoImpressionableUi instead of a plug impression.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionablePlugUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NoImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PERSONALISED_SECTION_ID
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.library.repositories.mycontent.ContinuationChannelDto
import no.renrolor.radio.library.repositories.mycontent.ContinuationEpisodeDto
import no.renrolor.radio.library.repositories.mycontent.ContinuationSingleProgramDto
import no.renrolor.radio.library.repositories.mycontent.FavouriteDto
import no.renrolor.radio.library.repositories.mycontent.findTitle
import no.renrolor.radio.library.repositories.personalised.CrossDomainPlugDto
import no.renrolor.radio.library.repositories.personalised.CrossDomainResponse
import no.renrolor.radio.library.repositories.personalised.PersonalisedPlugDto
import no.renrolor.radio.library.repositories.personalised.PersonalisedResponse

object ImpressionMapper {

    /**
     * The recommendation id comes from the whole cross-domain response, so every plug in that
     * section shares it, while the caller supplies the section id. For example, sectionIndex 2 and
     * plugPosition 0 become sectionIndex 3 and plugIndex 1.
     */
    fun mapCrossDomainImpression(
        sectionTitle: String,
        crossDomainPlugDto: CrossDomainPlugDto,
        crossDomainSectionDto: CrossDomainResponse,
        plugPosition: Int,
        sectionIndex: Int,
        sectionId: String,
    ): ImpressionablePlugUi {
        // Widening to Long before adding one stops a position of Int.MAX_VALUE from wrapping to a
        // negative index.
        return ImpressionablePlugUi(
            contentId = crossDomainPlugDto.analytics.snowplow.contentId,
            contentKind = crossDomainPlugDto.analytics.snowplow.contentKind,
            contentSource = crossDomainPlugDto.analytics.snowplow.contentSource,
            recommendationId = crossDomainSectionDto.recommendationId,
            sectionId = sectionId,
            sectionIndex = sectionIndex.toLong() + 1,
            sectionName = sectionTitle,
            plugIndex = plugPosition.toLong() + 1,
            title = crossDomainPlugDto.title,
        )
    }

    /**
     * The section id is always the fixed PERSONALISED_SECTION_ID, and the section index comes from
     * the placeholder's positionIndex rather than from a caller-passed index.
     */
    fun mapPersonalisedImpression(
        sectionTitle: String,
        personalisedPlugDto: PersonalisedPlugDto,
        personalisedSectionDto: PersonalisedResponse,
        placeholderSection: PlaceholderSectionAdapterItem.Personalised,
        plugPosition: Int,
    ): ImpressionablePlugUi {
        return ImpressionablePlugUi(
            contentId = personalisedPlugDto.analytics.snowplow.contentId,
            contentKind = personalisedPlugDto.analytics.snowplow.contentKind,
            contentSource = personalisedPlugDto.analytics.snowplow.contentSource,
            recommendationId = personalisedSectionDto.recommendationId,
            sectionId = PERSONALISED_SECTION_ID,
            sectionIndex = placeholderSection.positionIndex.toLong() + 1,
            sectionName = sectionTitle,
            plugIndex = plugPosition.toLong() + 1,
            title = personalisedPlugDto.title,
        )
    }

    /**
     * Uses the page-level recommendation id, which may be null, and also reports the snowplow
     * image id. The title is resolved through findTitle on the catalog title and becomes an empty
     * string if embedded, catalog data or title is missing.
     */
    fun mapContinuationsEpisodeImpression(
        continuationsDto: ContinuationEpisodeDto,
        sectionId: String,
        sectionName: String,
        pageRecommendationId: String?,
        sectionPosition: Int,
        position: Int,
    ): ImpressionablePlugUi {
        return ImpressionablePlugUi(
            contentId = continuationsDto.statistics.snowplow.contentId,
            contentKind = continuationsDto.statistics.snowplow.contentKind,
            contentSource = continuationsDto.statistics.snowplow.contentSource,
            imageId = continuationsDto.statistics.snowplow.imageId,
            recommendationId = pageRecommendationId,
            sectionId = sectionId,
            sectionIndex = sectionPosition.toLong() + 1,
            sectionName = sectionName,
            plugIndex = position.toLong() + 1,
            title = continuationsDto.embedded
                ?.catalogData
                ?.title
                ?.findTitle()
                .orEmpty(),
        )
    }

    /**
     * Same mapping as the episode variant, applied to a single program continuation, with the same
     * empty-string fallback for the title.
     */
    fun mapContinuationsSingleProgramImpression(
        continuationsDto: ContinuationSingleProgramDto,
        sectionId: String,
        sectionName: String,
        pageRecommendationId: String?,
        sectionPosition: Int,
        position: Int,
    ): ImpressionablePlugUi {
        return ImpressionablePlugUi(
            contentId = continuationsDto.statistics.snowplow.contentId,
            contentKind = continuationsDto.statistics.snowplow.contentKind,
            contentSource = continuationsDto.statistics.snowplow.contentSource,
            imageId = continuationsDto.statistics.snowplow.imageId,
            recommendationId = pageRecommendationId,
            sectionId = sectionId,
            sectionIndex = sectionPosition.toLong() + 1,
            sectionName = sectionName,
            plugIndex = position.toLong() + 1,
            title = continuationsDto.embedded
                ?.catalogData
                ?.title
                ?.findTitle()
                .orEmpty(),
        )
    }

    /**
     * Reads the title straight from the embedded channel data with no fallback, so the title is
     * null whenever embedded or channelData is missing.
     */
    fun mapContinuationsChannelImpression(
        continuationsDto: ContinuationChannelDto,
        sectionId: String,
        sectionName: String,
        pageRecommendationId: String?,
        sectionPosition: Int,
        position: Int,
    ): ImpressionablePlugUi {
        return ImpressionablePlugUi(
            contentId = continuationsDto.statistics.snowplow.contentId,
            contentKind = continuationsDto.statistics.snowplow.contentKind,
            contentSource = continuationsDto.statistics.snowplow.contentSource,
            imageId = continuationsDto.statistics.snowplow.imageId,
            recommendationId = pageRecommendationId,
            sectionId = sectionId,
            sectionIndex = sectionPosition.toLong() + 1,
            sectionName = sectionName,
            plugIndex = position.toLong() + 1,
            title = continuationsDto.embedded
                ?.channelData
                ?.title,
        )
    }

    /**
     * Unlike the other mappers, section title and section position may be null here, and the
     * caller passes in the title.
     */
    fun mapMyContentImpression(
        favouriteDto: FavouriteDto,
        title: String,
        sectionTitle: String?,
        sectionPosition: Int?,
        sectionId: String,
        position: Int,
        pageRecommendationId: String?,
    ): ImpressionableUi {
        // Statistics is nullable, and a favourite with no statistics or no snowplow block gets no
        // impression at all.
        val snowplow = favouriteDto.statistics?.snowplow
        if (snowplow != null) {
            // A null sectionPosition leaves sectionIndex null; otherwise position 4 gives
            // plugIndex 5, computed in Long arithmetic.
            return ImpressionablePlugUi(
                contentId = snowplow.contentId,
                contentKind = snowplow.contentKind,
                contentSource = snowplow.contentSource,
                imageId = snowplow.imageId,
                recommendationId = pageRecommendationId,
                sectionId = sectionId,
                sectionIndex = sectionPosition?.plus(1L),
                sectionName = sectionTitle,
                plugIndex = position + 1L,
                title = title,
            )
        }
        return NoImpressionableUi
    }
}
