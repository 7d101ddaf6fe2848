/*
 * Converts a continuations response into one section UI model. Each item is dispatched on its
 * concrete type (episode, single program or channel) to two functions: an outer one that wraps the
 * plug in Content, and an inner one that builds the plug with its title, images, impression
 * analytics, play action and menu navigation. The section id, name, position and recommendation id
 * are passed unchanged through every call, along with the item's index in the list, so each
 * impression can be placed. Missing nested data falls back to empty strings, empty lists, zero
 * percent or a null duration rather than failing.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ActionUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContinuationsPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContinuationsSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Content
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ContinuationsBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NoBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayState
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.LiveMenuNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationRadioGuide
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.mycontent.ContinuationBadgeDto
import no.renrolor.radio.library.repositories.mycontent.ContinuationChannelDto
import no.renrolor.radio.library.repositories.mycontent.ContinuationEpisodeDto
import no.renrolor.radio.library.repositories.mycontent.ContinuationSingleProgramDto
import no.renrolor.radio.library.repositories.mycontent.ContinuationsResponse
import no.renrolor.radio.library.repositories.mycontent.ImageInfo
import no.renrolor.radio.library.repositories.mycontent.findTitle
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

object AtomicContinuationsUiMapper {
    fun mapSections(
        continuations: ContinuationsResponse,
        sectionId: String,
        sectionName: String,
        sectionPosition: Int,
        pageRecommendationId: String
    ): AtomicContinuationsSectionUiModel {
        // The when is used as a value with no else branch, so its three branches must cover every
        // type the continuations list can hold; adding a new continuation type fails to compile
        // until a branch is added. The position passed on is the zero-based index within this
        // section, so the first item gets 0.
        return AtomicContinuationsSectionUiModel(
            title = sectionName,
            id = sectionId,
            contents = continuations.continuations.mapIndexed { position, plug ->
                when (plug) {
                    is ContinuationEpisodeDto -> mapEpisodePlugs(plug, sectionId, sectionName, pageRecommendationId, sectionPosition, position)
                    is ContinuationSingleProgramDto -> mapSingleProgramPlugs(plug, sectionId, sectionName, pageRecommendationId, sectionPosition, position)
                    is ContinuationChannelDto -> mapChannelPlugs(plug, sectionId, sectionName, pageRecommendationId, sectionPosition, position)
                }
            },
            sectionPosition = sectionPosition,
            analyticsPageRecommendationId = pageRecommendationId

        )
    }

    /**
     * Uses the DTO id as both id and behaviorId and always sets Action.None; the plug itself
     * carries the play and navigation actions.
     */
    private fun mapEpisodePlugs(
        continuationEpisodeDto: ContinuationEpisodeDto,
        sectionId: String,
        sectionName: String,
        analyticsPageRecommendationId: String,
        sectionPosition: Int,
        position: Int
    ): Content {
        return Content(
            id = continuationEpisodeDto.id,
            behaviorId = continuationEpisodeDto.id,
            plug = mapEpisodePlug(continuationEpisodeDto, sectionId, sectionName, analyticsPageRecommendationId, sectionPosition, position),
            action = Action.None
        )
    }

    /**
     * Same wrapping as for episodes; only the inner plug builder differs.
     */
    private fun mapSingleProgramPlugs(
        continuationSingleProgramDto: ContinuationSingleProgramDto,
        sectionId: String,
        sectionName: String,
        analyticsPageRecommendationId: String,
        sectionPosition: Int,
        position: Int
    ): Content {
        return Content(
            id = continuationSingleProgramDto.id,
            behaviorId = continuationSingleProgramDto.id,
            plug = mapSingleProgramPlug(continuationSingleProgramDto, sectionId, sectionName, analyticsPageRecommendationId, sectionPosition, position),
            action = Action.None
        )
    }

    /**
     * Same wrapping as for episodes; only the inner plug builder differs.
     */
    private fun mapChannelPlugs(
        continuationChannelDto: ContinuationChannelDto,
        sectionId: String,
        sectionName: String,
        analyticsPageRecommendationId: String,
        sectionPosition: Int,
        position: Int
    ): Content {
        return Content(
            id = continuationChannelDto.id,
            behaviorId = continuationChannelDto.id,
            plug = mapChannelPlug(continuationChannelDto, sectionId, sectionName, analyticsPageRecommendationId, sectionPosition, position),
            action = Action.None
        )
    }

    private fun mapEpisodePlug(
        continuationEpisodeDto: ContinuationEpisodeDto,
        sectionId: String,
        sectionName: String,
        analyticsPageRecommendationId: String,
        sectionPosition: Int,
        position: Int
    ): AtomicContinuationsPlugUiModel {
        // The image list may be null; it is used twice, once mapped for the plug images and once
        // to pick the last entry for the menu's square image.
        val image = continuationEpisodeDto.embedded?.catalogData?.image
        // Null whenever any link in the progress chain is missing, so the playable toggle gets no
        // duration.
        val duration = continuationEpisodeDto.embedded?.progress?.inProgress?.time?.toStandardDuration()?.millis
        // Defaults to 0 when there is no in-progress data.
        val playPercentage = continuationEpisodeDto.embedded?.progress?.inProgress?.percentage ?: 0
        val titleText = continuationEpisodeDto.embedded?.catalogData?.title?.findTitle() ?: ""
        val subtitle = continuationEpisodeDto.embedded?.catalogData?.subtitle ?: ""

        // Unnamed arguments are passed positionally as null. The button state is always
        // PlayPausedUI whatever the actual playback. The square menu image is the last mapped
        // image's URL, or "" when there are none. For example, with images of widths 300, 600 and
        // 960 in that order, the 960 one is used because it is last, not because it is widest.
        // badge always maps the DTO badge, while badgeType is NewBadge("Ny") only for New and
        // NoBadge otherwise.
        return AtomicContinuationsPlugUiModel(
            title = titleText,
            null,
            subTitle = subtitle,
            null,
            images = image?.mapImage() ?: emptyList(),
            null,
            analytics = ImpressionMapper.mapContinuationsEpisodeImpression(continuationEpisodeDto, sectionId, sectionName, analyticsPageRecommendationId, sectionPosition, position),
            actions = ActionUi.ActionNavigationUi.Play(
                navigationData = NavigationUtil.createPlayableToggle(
                    id = continuationEpisodeDto.episodeId,
                    title = titleText,
                    durationInMillis = duration
                ),
                playState = PlayState(
                    playPercentage = playPercentage,
                    playButtonState = PlayButtonStateUI.PlayPausedUI,
                    mediaId = continuationEpisodeDto.episodeId
                ),
                false,
                null
            ),
            navigationData = NavigationUtil.createEpisode(continuationEpisodeDto.links.catalog.href, continuationEpisodeDto.links.seriesCatalog.href),
            menuNavigation = getEpisodeMenuNavigation(continuationEpisodeDto.links.catalog.href, continuationEpisodeDto.links.delete.href, (image ?: emptyList()).mapImage().lastOrNull()?.imageUrl ?: ""),
            badge = getBadge(continuationEpisodeDto.badge),
            badgeType = if (continuationEpisodeDto.badge == ContinuationBadgeDto.New) NewBadge("Ny") else NoBadge,
        )
    }

    /**
     * Unlike episodes, this sets no subtitle and passes no badge or badgeType, so the
     * constructor's defaults apply to both. It navigates by the catalog link alone, and it uses
     * programId as the media id.
     */
    private fun mapSingleProgramPlug(
        continuationSingleProgramDto: ContinuationSingleProgramDto,
        sectionId: String,
        sectionName: String,
        analyticsPageRecommendationId: String,
        sectionPosition: Int,
        position: Int
    ): AtomicContinuationsPlugUiModel {
        val image = continuationSingleProgramDto.embedded?.catalogData?.image
        val duration = continuationSingleProgramDto.embedded?.progress?.inProgress?.time?.toStandardDuration()?.millis
        val playPercentage = continuationSingleProgramDto.embedded?.progress?.inProgress?.percentage ?: 0
        val titleText = continuationSingleProgramDto.embedded?.catalogData?.title?.findTitle() ?: ""
        return AtomicContinuationsPlugUiModel(
            title = titleText,
            null,
            subTitle = null,
            null,
            images = image?.mapImage() ?: emptyList(),
            null,
            analytics = ImpressionMapper.mapContinuationsSingleProgramImpression(continuationSingleProgramDto, sectionId, sectionName, analyticsPageRecommendationId, sectionPosition, position),
            actions = ActionUi.ActionNavigationUi.Play(
                navigationData = NavigationUtil.createPlayableToggle(
                    id = continuationSingleProgramDto.programId,
                    title = titleText,
                    durationInMillis = duration
                ),
                playState = PlayState(
                    playPercentage = playPercentage,
                    playButtonState = PlayButtonStateUI.PlayPausedUI,
                    mediaId = continuationSingleProgramDto.programId
                ),
                false,
                null
            ),
            navigationData = NavigationUtil.createSingleProgram(continuationSingleProgramDto.links.catalog.href),
            menuNavigation = getEpisodeMenuNavigation(continuationSingleProgramDto.links.catalog.href, continuationSingleProgramDto.links.delete.href, (image ?: emptyList()).mapImage().lastOrNull()?.imageUrl ?: "")
        )
    }

    /**
     * A channel has no progress data, so no duration is passed to the playable toggle and the play
     * percentage is fixed at 0. Tapping opens the radio guide for this channel with the fixed
     * arguments "today" and "current". The menu is a LiveMenuNavigation that carries the delete
     * link and the last image's URL, or "" when there are no images.
     */
    private fun mapChannelPlug(
        continuationChannelDto: ContinuationChannelDto,
        sectionId: String,
        sectionName: String,
        analyticsPageRecommendationId: String,
        sectionPosition: Int,
        position: Int
    ): AtomicContinuationsPlugUiModel {
        val image = continuationChannelDto.embedded?.channelData?.image
        val title = continuationChannelDto.embedded?.channelData?.title ?: ""
        return AtomicContinuationsPlugUiModel(
            title = title,
            null,
            subTitle = null,
            null,
            images = image?.mapImage() ?: emptyList(),
            null,
            analytics = ImpressionMapper.mapContinuationsChannelImpression(continuationChannelDto, sectionId, sectionName, analyticsPageRecommendationId, sectionPosition, position),
            actions = ActionUi.ActionNavigationUi.Play(
                navigationData = NavigationUtil.createPlayableToggle(
                    continuationChannelDto.channelId,
                    title,
                ),
                playState = PlayState(
                    playPercentage = 0,
                    playButtonState = PlayButtonStateUI.PlayPausedUI,
                    mediaId = continuationChannelDto.channelId
                ),
                false,
                null
            ),
            navigationData = NavigationRadioGuide("today", continuationChannelDto.channelId, "current"),
            menuNavigation = LiveMenuNavigation(
                channelId = continuationChannelDto.channelId,
                deleteContinuationUrl = continuationChannelDto.links.delete.href,
                itemType = MenuNavigation.Referrer.Frontpage,
                squareImageUrl = (image ?: emptyList()).mapImage().lastOrNull()?.imageUrl ?: ""
            )
        )
    }

    /**
     * Keeps the list order and copies each entry's url and width; an empty list gives an empty
     * list.
     */
    private fun List<ImageInfo>.mapImage(): List<ImageLoader.Image> = map { ImageLoader.Image(it.url, it.width) }

    /**
     * Shared by episode and single-program plugs; the referrer is always Frontpage and the episode
     * type is always None.
     */
    private fun getEpisodeMenuNavigation(episodeLink: String, deleteContinuationEpisodeLink: String, squareImage: String): MenuNavigation {
        return EpisodeMenuNavigation(
            catalogUri = episodeLink,
            deleteContinuationUrl = deleteContinuationEpisodeLink,
            itemType = MenuNavigation.Referrer.Frontpage,
            squareImageUrl = squareImage,
            episodeType = EpisodeType.None
        )
    }

    /**
     * The when covers every badge value with no else branch, so a new badge value needs a new
     * branch before this compiles.
     */
    private fun getBadge(badge: ContinuationBadgeDto): ContinuationsBadge {
        return when (badge) {
            ContinuationBadgeDto.New -> ContinuationsBadge.NewBadge
            ContinuationBadgeDto.Next -> ContinuationsBadge.Next
            ContinuationBadgeDto.InProgress -> ContinuationsBadge.InProgress
        }
    }
}
