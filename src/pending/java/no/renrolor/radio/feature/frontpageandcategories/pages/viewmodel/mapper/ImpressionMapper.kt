package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionablePlugUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NoImpressionableUi
import no.renrolor.radio.library.repositories.mycontent.ContinuationChannelDto
import no.renrolor.radio.library.repositories.mycontent.ContinuationEpisodeDto
import no.renrolor.radio.library.repositories.mycontent.ContinuationSingleProgramDto
import no.renrolor.radio.library.repositories.mycontent.FavouriteDto
import no.renrolor.radio.library.repositories.mycontent.findTitle
import no.renrolor.radio.library.repositories.personalised.CrossDomainPlugDto
import no.renrolor.radio.library.repositories.personalised.CrossDomainResponse

object ImpressionMapper {

    fun mapCrossDomainImpression(
        sectionTitle: String,
        crossDomainPlugDto: CrossDomainPlugDto,
        crossDomainSectionDto: CrossDomainResponse,
        plugPosition: Int,
        sectionIndex: Int,
        sectionId: String,
    ): ImpressionablePlugUi {
        return ImpressionablePlugUi(
            contentId = crossDomainPlugDto.analytics.snowplow.contentId,
            contentKind = crossDomainPlugDto.analytics.snowplow.contentKind,
            contentSource = crossDomainPlugDto.analytics.snowplow.contentSource,
            pageRecommendationId = crossDomainSectionDto.recommendationId,
            sectionId = sectionId,
            sectionOrderId = sectionIndex.toLong() + 1,
            sectionName = sectionTitle,
            contentOrderId = plugPosition.toLong() + 1,
            contentName = crossDomainPlugDto.title,
        )
    }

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
            pageRecommendationId = pageRecommendationId,
            sectionId = sectionId,
            sectionOrderId = sectionPosition.toLong() + 1,
            sectionName = sectionName,
            contentOrderId = position.toLong() + 1,
            contentName = continuationsDto.embedded
                ?.catalogData
                ?.title
                ?.findTitle()
                .orEmpty(),
        )
    }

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
            pageRecommendationId = pageRecommendationId,
            sectionId = sectionId,
            sectionOrderId = sectionPosition.toLong() + 1,
            sectionName = sectionName,
            contentOrderId = position.toLong() + 1,
            contentName = continuationsDto.embedded
                ?.catalogData
                ?.title
                ?.findTitle()
                .orEmpty(),
        )
    }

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
            pageRecommendationId = pageRecommendationId,
            sectionId = sectionId,
            sectionOrderId = sectionPosition.toLong() + 1,
            sectionName = sectionName,
            contentOrderId = position.toLong() + 1,
            contentName = continuationsDto.embedded
                ?.channelData
                ?.title,
        )
    }

    fun mapMyContentImpression(
        favouriteDto: FavouriteDto,
        title: String,
        sectionTitle: String?,
        sectionPosition: Int?,
        sectionId: String,
        position: Int,
        pageRecommendationId: String?,
    ): ImpressionableUi {
        val snowplow = favouriteDto.statistics?.snowplow
        if (snowplow != null) {
            return ImpressionablePlugUi(
                contentId = snowplow.contentId,
                contentKind = snowplow.contentKind,
                contentSource = snowplow.contentSource,
                imageId = snowplow.imageId,
                pageRecommendationId = pageRecommendationId,
                sectionId = sectionId,
                sectionOrderId = sectionPosition?.plus(1L),
                sectionName = sectionTitle,
                contentOrderId = position + 1L,
                contentName = title,
            )
        }
        return NoImpressionableUi
    }
}
