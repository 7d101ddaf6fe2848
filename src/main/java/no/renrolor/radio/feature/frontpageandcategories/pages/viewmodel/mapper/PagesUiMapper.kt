/*
 * Turns a pages API response into the section items the page screens draw, and later rewrites each
 * plug's play state as playback changes. mapPage walks the page's sections in order. Included
 * sections go to a new PageMapping, which maps each plug to a ContentPlug and wraps them in the
 * section type the display contract names. Placeholder sections become placeholder items chosen by
 * their type string. Optional providers feed programme images and last listened positions into
 * episode-like plugs while they are built, and applyLazyPlayablePlugState gives series-type plugs
 * the id that setPlugState then matches against the player.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import kotlin.math.roundToInt
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DayOfWeek
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DiscoverChannelPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.EditorialSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FeedbackSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.HeroMetaData
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.HeroType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionablePlugUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LandscapeLogoSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LandscapeSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LinkPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LiveState
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LiveStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomConfig
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.OndemandEpisodePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.OndemandSeriesPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PagePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayState
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PodcastEpisodePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PodcastSeasonPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PodcastSeriesPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PollIndicator
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioMultiHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SimpleSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SquaredLogoSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SquaredSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.StandaloneProgramPlug
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.ExternalBrowserNavigation
import no.renrolor.radio.library.navigation.LinkMenuNavigation
import no.renrolor.radio.library.navigation.LiveMenuNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationRadioGuide
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.SeasonMenuNavigation
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateEvent
import no.renrolor.radio.library.playerinterface.models.PositionEvent
import no.renrolor.radio.library.repositories.menu.ShareActivityBottomText
import no.renrolor.radio.library.repositories.pages.IncludedPagesSectionDto
import no.renrolor.radio.library.repositories.pages.PagesDto
import no.renrolor.radio.library.repositories.pages.PlaceholderPagesSectionDto
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.library.repositories.pages.atomic.AtomicPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.ChannelPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.DisplayContract
import no.renrolor.radio.library.repositories.pages.atomic.EpisodePlugDto
import no.renrolor.radio.library.repositories.pages.atomic.ImageDto
import no.renrolor.radio.library.repositories.pages.atomic.LinkPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.PagePlugDto
import no.renrolor.radio.library.repositories.pages.atomic.PodcastEpisodePlugDto
import no.renrolor.radio.library.repositories.pages.atomic.PodcastPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.PodcastSeasonPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.SeriesPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.StandaloneProgramPlugDto
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Period

/**
 * Maps a page of the pages API to the sections the page screens draw, and keeps the plugs' play
 * state up to date.
 */
object PagesUiMapper {
    /**
     * Thirty minutes in milliseconds (30 × 60 × 1000 = 1,800,000). liveState uses it as the
     * cut-off between a channel starting soon and one starting later today.
     */
    private const val THIRTY_MINUTES = 30 * 60 * 1000L

    /**
     * Placeholder type strings that mapPlaceholder matches exactly, case included; a placeholder
     * section of any other type maps to null and is left out of the page.
     */
    private const val PLACEHOLDER_CHANNELS = "channels"
    private const val PLACEHOLDER_MY_CONTENT = "myContent"
    private const val PLACEHOLDER_PERSONALISED = "personalised"
    private const val PLACEHOLDER_CROSS_DOMAIN = "crossDomainRecommendations"
    private const val PLACEHOLDER_FEEDBACK = "feedback"

    /**
     * The sections of [page] that it holds itself. [programImageUrlProvider] gives the image of a
     * programme that has none; [lastPlayEntryProvider] the position (milliseconds) where the user
     * stopped listening to a programme, when known.
     */
    fun mapSections(
        page: PagesDto,
        programImageUrlProvider: ((programId: String) -> String?)?,
        lastPlayEntryProvider: ((programId: String) -> Long?)?,
        bottomText: ShareActivityBottomText,
    ): List<SectionAdapterItem> =
        mapPage(page, programImageUrlProvider, lastPlayEntryProvider, bottomText).filterIsInstance<SectionAdapterItem>()

    /** The sections of [page], with placeholders for the sections whose content the app fetches itself. */
    fun mapPage(
        page: PagesDto,
        programImageUrlProvider: ((programId: String) -> String?)?,
        lastPlayEntryProvider: ((programId: String) -> Long?)?,
        bottomText: ShareActivityBottomText,
    ): List<SectionItem> = page.sections.mapIndexedNotNull { sectionIndex, section ->
        when (section) {
            is IncludedPagesSectionDto -> PageMapping(page, section, sectionIndex, programImageUrlProvider, lastPlayEntryProvider).mapSection()
            is PlaceholderPagesSectionDto -> mapPlaceholder(page, section, sectionIndex)
        }
    }

    /**
     * Turns a placeholder section into an item for content the app loads itself. sectionIndex is
     * the 0-based position among all the page's sections, dropped ones included, and is passed on
     * unchanged here, whereas impressions of included sections report it 1-based.
     */
    private fun mapPlaceholder(page: PagesDto, section: PlaceholderPagesSectionDto, sectionIndex: Int): SectionItem? =
        when (section.placeholder.type) {
            // Channel placeholders carry only the page and section e-commerce data, with no title
            // or position.
            PLACEHOLDER_CHANNELS -> PlaceholderSectionAdapterItem.Channels(page.eCommerce, section.eCommerce)
            // My-content placeholders keep the section id and its index, so the loaded content can
            // be reported with the section's position and the page's recommendation id.
            PLACEHOLDER_MY_CONTENT -> PlaceholderSectionAdapterItem.MyContent(
                title = section.placeholder.title,
                eCommercePageDto = page.eCommerce,
                eCommerceSectionDto = section.eCommerce,
                pageRecommendationId = page.recommendationId,
                sectionIndex = sectionIndex,
                sectionId = section.id,
            )
            // Personalised placeholders pass the type string itself on as placeholderType, along
            // with the title, position and both sets of e-commerce data.
            PLACEHOLDER_PERSONALISED -> PlaceholderSectionAdapterItem.Personalised(
                placeholderType = section.placeholder.type,
                positionIndex = sectionIndex,
                pageRecommendationId = page.recommendationId,
                title = section.placeholder.title,
                eCommercePageDto = page.eCommerce,
                eCommercePersonalisedDto = section.eCommerce,
            )
            // Cross-domain placeholders get the same type, position and title as personalised ones
            // but no e-commerce data.
            PLACEHOLDER_CROSS_DOMAIN -> PlaceholderSectionAdapterItem.CrossDomain(
                placeholderType = section.placeholder.type,
                positionIndex = sectionIndex,
                pageRecommendationId = page.recommendationId,
                title = section.placeholder.title,
            )
            // Feedback placeholders need nothing from the page or the section.
            PLACEHOLDER_FEEDBACK -> FeedbackSection()
            else -> null
        }

    /** Sets the play state of [this] plug: its progress (percent) and whether it is the one playing. */
    fun ContentPlug.setPlugState(progress: Int, playState: PlayStateEvent, positionEvent: PositionEvent): ContentPlug {
        // Picks the id to compare with the player's media id. Episode, programme and channel plugs
        // use their content id. Series, podcast and season plugs use the id of playableNavigation,
        // which stays null until applyLazyPlayablePlugState has given them one. Any other plug
        // type, such as link and page plugs, returns unchanged.
        val mediaId = when (this) {
            is OndemandEpisodePlug -> contentId
            is PodcastEpisodePlug -> contentId
            is StandaloneProgramPlug -> contentId
            is DiscoverChannelPlug -> contentId
            is OndemandSeriesPlug -> playableNavigation?.id
            is PodcastSeriesPlug -> playableNavigation?.id
            is PodcastSeasonPlug -> playableNavigation?.id
            else -> return this
        }
        // A plug counts as playing only when the player reports an active state for exactly this
        // media id, so an inactive player state marks every plug as not playing.
        val isThisPlaying = playState is PlayStateActiveEvent && playState.mediaId == mediaId
        // progress is stored as given, also on plugs that are not playing, so each plug keeps
        // showing how far the user got. Example: a plug given progress 40 that is not the playing
        // one gets playHeadPosition 40 and a paused button.
        val state = PlayState(
            playHeadPosition = progress,
            playButtonStateUI = when {
                // Past this branch isThisPlaying is true, so the cast to PlayStateActiveEvent
                // cannot fail. Buffering is tested before isPlaying, so a player that reports both
                // shows the buffering button.
                !isThisPlaying -> PlayButtonStateUI.PlayPausedUI
                (playState as PlayStateActiveEvent).isBuffering -> PlayButtonStateUI.PlayBufferingUI
                playState.isPlaying -> PlayButtonStateUI.PlayPlayingUI
                else -> PlayButtonStateUI.PlayPausedUI
            },
            mediaId = mediaId,
        )
        // Each plug type has its own copy, so the state is set through that type's copy and the
        // receiver itself is left as it was. The else branch matches the early return above.
        return when (this) {
            is OndemandEpisodePlug -> copy(playState = state)
            is PodcastEpisodePlug -> copy(playState = state)
            is StandaloneProgramPlug -> copy(playState = state)
            is DiscoverChannelPlug -> copy(playState = state)
            is OndemandSeriesPlug -> copy(playState = state)
            is PodcastSeriesPlug -> copy(playState = state)
            is PodcastSeasonPlug -> copy(playState = state)
            else -> this
        }
    }

    /** Gives a plug whose media is looked up when played the media found for it, by its content id. */
    fun ContentPlug.applyLazyPlayablePlugState(lazyPlayablePlugMap: Map<String, PlayableToggleNavigation>): ContentPlug =
        when (this) {
            is OndemandSeriesPlug -> lazyPlayablePlugMap[contentId]?.let { copy(playableNavigation = it) } ?: this
            is PodcastSeriesPlug -> lazyPlayablePlugMap[contentId]?.let { copy(playableNavigation = it) } ?: this
            is PodcastSeasonPlug -> lazyPlayablePlugMap[contentId]?.let { copy(playableNavigation = it) } ?: this
            else -> this
        }

    /** The mapping of one included section of a page. */
    private class PageMapping(
        private val page: PagesDto,
        private val section: IncludedPagesSectionDto,
        private val sectionIndex: Int,
        private val programImageUrlProvider: ((programId: String) -> String?)?,
        private val lastPlayEntryProvider: ((programId: String) -> Long?)?,
    ) {
        /**
         * Every section type that shows a title takes it from the included block.
         */
        private val title = section.included.title
        /**
         * True when the section's action is Play. It is handed to series, podcast, season, link
         * and page plugs, while episode, programme and channel plugs are built without it.
         */
        private val allPlugsHaveBottomRow = section.included.action == Action.Play

        /**
         * Maps all plugs in order and wraps them in the section type the display contract names.
         * Returns null for a section without plugs, which mapPage then leaves out.
         */
        fun mapSection(): SectionAdapterItem? {
            // These are the raw DTOs; the hero and news atom branches read the first one directly
            // besides using the mapped list.
            val plugs = section.included.plugs
            // Because of this early return, the first() calls below cannot throw for any contract.
            if (plugs.isEmpty()) return null
            // plugIndex is the plug's 0-based place in the section; it goes 0-based into
            // e-commerce data and 1-based into impressions.
            val mappedPlugs = plugs.mapIndexed { plugIndex, plug -> mapPlug(plug, plugIndex) }
            // The when has no else, so a new DisplayContract value will not compile until it is
            // given a section here.
            return when (section.included.displayContract) {
                // A hero section takes its tagline, metadata and hero plug only from the first
                // plug. A missing tagline becomes an empty string, and the poll indicator always
                // starts as no active poll.
                DisplayContract.Hero -> RadioHeroSection(
                    id = section.id,
                    title = title,
                    tagline = plugs.first().tagline.orEmpty(),
                    metadata = heroMetaData(plugs.first()),
                    pollIndicator = PollIndicator.NoActivePoll,
                    heroPlug = mappedPlugs.first(),
                )
                // Multi-hero sections carry no title.
                DisplayContract.RadioMultiHero -> RadioMultiHeroSection(id = section.id, plugs = mappedPlugs)
                DisplayContract.Editorial -> EditorialSection(id = section.id, title = title, plugs = mappedPlugs)
                DisplayContract.Landscape -> LandscapeSection(id = section.id, title = title, plugs = mappedPlugs)
                DisplayContract.LandscapeLogo -> LandscapeLogoSection(id = section.id, title = title, plugs = mappedPlugs)
                DisplayContract.Squared -> SquaredSection(id = section.id, title = title, plugs = mappedPlugs)
                // Squared-logo and sidekick-logo contracts share one section type.
                DisplayContract.SquaredLogo,
                DisplayContract.SidekickLogo,
                -> SquaredLogoSection(id = section.id, title = title, plugs = mappedPlugs)
                // Simple and inline-hero contracts both become a simple section.
                DisplayContract.Simple,
                DisplayContract.InlineHero,
                -> SimpleSection(id = section.id, title = title, plugs = mappedPlugs)
                // A news atom section is built from configuration rather than mapped plugs. It
                // keeps every plug's analytics content id as the play-next list and the first
                // plug's last image rendition. Its e-commerce data is the first plug's at position
                // 0, with no series id, the section title as brand and "newsAtom" as variant.
                DisplayContract.NewsAtom -> NewsAtomSection(
                    config = NewsAtomConfig(
                        title = title,
                        playNextIds = plugs.map { it.analytics.contentId },
                        playNextImage = plugs.first().image.webImages.lastOrNull()?.uri,
                    ),
                    ecommerce = ecommerce(plugs.first(), 0, null, title, "newsAtom"),
                )
            }
        }

        /**
         * Builds the UI plug for one plug DTO. Every branch adds image renditions, e-commerce and
         * impression data and a long-press menu, and episode-like plugs also get a start time,
         * progress and playable navigation. The when is an expression without else, so a new
         * AtomicPlugDto type must be handled here and in heroMetaData before the code compiles.
         */
        private fun mapPlug(plug: AtomicPlugDto, plugIndex: Int): ContentPlug = when (plug) {
            is SeriesPlugDto -> OndemandSeriesPlug(
                title = plug.title,
                tagline = plug.tagline,
                description = plug.description,
                contentDescription = plug.accessibilityLabel,
                seriesTitle = plug.series.seriesTitle,
                contentId = plug.series.seriesId,
                navigation = NavigationUtil.createSeries(plug.series.links.series.href),
                longPressNavigation = SeriesMenuNavigation(
                    seriesLink = plug.series.links.series.href,
                    referrer = MenuNavigation.Referrer.Frontpage,
                    squareImage = squareImage(plug.image),
                    seriesTitle = plug.series.seriesTitle,
                ),
                webImages = images(plug.image),
                backdropImage = plug.backdropImage?.let(::images),
                ecommerce = ecommerce(plug, plugIndex, plug.series.seriesId, plug.series.seriesTitle, plug.type.value),
                impression = impression(plug, plugIndex),
                playState = PlayState(0, PlayButtonStateUI.PlayPausedUI, null),
                allPlugsInSectionShouldHaveBottomRow = allPlugsHaveBottomRow,
                plugRef = plug.id,
            )
            is PodcastPlugDto -> PodcastSeriesPlug(
                title = plug.title,
                tagline = plug.tagline,
                description = plug.description,
                contentDescription = plug.accessibilityLabel,
                seriesTitle = plug.podcast.podcastTitle,
                contentId = plug.podcast.podcastId,
                navigation = NavigationUtil.createPodCast(plug.podcast.links.podcast.href),
                longPressNavigation = SeriesMenuNavigation(
                    seriesLink = plug.podcast.links.podcast.href,
                    referrer = MenuNavigation.Referrer.Frontpage,
                    squareImage = squareImage(plug.image),
                    seriesTitle = plug.podcast.podcastTitle,
                ),
                webImages = images(plug.image),
                backdropImage = plug.backdropImage?.let(::images),
                ecommerce = ecommerce(plug, plugIndex, plug.podcast.podcastId, plug.podcast.podcastTitle, plug.type.value),
                impression = impression(plug, plugIndex),
                playState = PlayState(0, PlayButtonStateUI.PlayPausedUI, null),
                allPlugsInSectionShouldHaveBottomRow = allPlugsHaveBottomRow,
                plugRef = plug.id,
            )
            is PodcastSeasonPlugDto -> PodcastSeasonPlug(
                title = plug.title,
                tagline = plug.tagline,
                description = plug.description,
                contentDescription = plug.accessibilityLabel,
                seriesTitle = plug.podcastSeason.podcastTitle,
                contentId = plug.podcastSeason.seasonId,
                navigation = NavigationUtil.createUmbrellaSeason(
                    plug.podcastSeason.links.podcastSeason.href,
                    plug.podcastSeason.links.podcast.href,
                ),
                longPressNavigation = SeasonMenuNavigation(
                    seasonLink = plug.podcastSeason.links.podcastSeason.href,
                    referrer = MenuNavigation.Referrer.Frontpage,
                    squareImage = squareImage(plug.image),
                    seriesTitle = plug.podcastSeason.podcastTitle,
                ),
                webImages = images(plug.image),
                backdropImage = plug.backdropImage?.let(::images),
                ecommerce = ecommerce(plug, plugIndex, plug.podcastSeason.podcastId, plug.podcastSeason.podcastTitle, plug.type.value),
                impression = impression(plug, plugIndex),
                playState = PlayState(0, PlayButtonStateUI.PlayPausedUI, null),
                allPlugsInSectionShouldHaveBottomRow = allPlugsHaveBottomRow,
                plugRef = plug.id,
            )
            is EpisodePlugDto -> {
                // The resume point in milliseconds. It also goes into the episode navigation and
                // the playable toggle, so both the episode page and playback start from it.
                val startTime = startTime(plug.episode.programId, plug.episode.startTime)
                // Null when no start time is known or the duration is not positive; the initial
                // play state shows 0 in that case.
                val progress = progressPercentage(startTime, plug.episode.duration)
                OndemandEpisodePlug(
                    title = plug.title,
                    tagline = plug.tagline,
                    description = plug.description,
                    contentDescription = plug.accessibilityLabel,
                    contentId = plug.episode.programId,
                    navigation = NavigationUtil.createEpisode(
                        episodeId = plug.episode.links.program.href,
                        seriesId = plug.episode.links.series.href,
                        progressPercentage = progress,
                        progressMilliseconds = startTime,
                    ),
                    longPressNavigation = EpisodeMenuNavigation(
                        episodeLink = plug.episode.links.program.href,
                        referrer = MenuNavigation.Referrer.Frontpage,
                        episodeType = EpisodeType.Series,
                        squareImage = squareImage(plug.image),
                        seriesTitle = plug.episode.seriesTitle,
                        episodeTitle = plug.episode.episodeTitle,
                    ),
                    webImages = images(plug.image, plug.episode.programId),
                    backdropImage = plug.backdropImage?.let(::images),
                    seriesTitle = plug.episode.seriesTitle,
                    playState = PlayState(progress ?: 0, PlayButtonStateUI.PlayPausedUI, plug.episode.programId),
                    playableNavigation = NavigationUtil.createPlayableToggle(plug.episode.programId, plug.episode.episodeTitle, startTime),
                    startTime = startTime,
                    ecommerce = ecommerce(plug, plugIndex, plug.episode.seriesId, plug.episode.seriesTitle, plug.type.value),
                    impression = impression(plug, plugIndex),
                )
            }
            is PodcastEpisodePlugDto -> {
                // Same lookup as for on-demand episodes, keyed by the podcast episode id, so a
                // saved position beats the page's start time.
                val startTime = startTime(plug.podcastEpisode.episodeId, plug.podcastEpisode.startTime)
                // Null in the same cases; the navigation, the playable toggle and the play state
                // all use the values from these two lines.
                val progress = progressPercentage(startTime, plug.podcastEpisode.duration)
                PodcastEpisodePlug(
                    title = plug.title,
                    tagline = plug.tagline,
                    description = plug.description,
                    contentDescription = plug.accessibilityLabel,
                    contentId = plug.podcastEpisode.episodeId,
                    navigation = NavigationUtil.createPodCastEpisode(
                        episodeId = plug.podcastEpisode.links.podcastEpisode.href,
                        podCastId = plug.podcastEpisode.links.podcast.href,
                        progressPercentage = progress,
                        progressMilliseconds = startTime,
                    ),
                    longPressNavigation = EpisodeMenuNavigation(
                        episodeLink = plug.podcastEpisode.links.podcastEpisode.href,
                        referrer = MenuNavigation.Referrer.Frontpage,
                        episodeType = EpisodeType.Podcast,
                        squareImage = squareImage(plug.image),
                        seriesTitle = plug.podcastEpisode.podcastTitle,
                        episodeTitle = plug.podcastEpisode.podcastEpisodeTitle,
                    ),
                    webImages = images(plug.image, plug.podcastEpisode.episodeId),
                    backdropImage = plug.backdropImage?.let(::images),
                    seriesTitle = plug.podcastEpisode.podcastTitle,
                    playState = PlayState(progress ?: 0, PlayButtonStateUI.PlayPausedUI, plug.podcastEpisode.episodeId),
                    playableNavigation = NavigationUtil.createPlayableToggle(
                        plug.podcastEpisode.episodeId,
                        plug.podcastEpisode.podcastEpisodeTitle,
                        startTime,
                    ),
                    startTime = startTime,
                    ecommerce = ecommerce(plug, plugIndex, plug.podcastEpisode.podcastId, plug.podcastEpisode.podcastTitle, plug.type.value),
                    impression = impression(plug, plugIndex),
                )
            }
            is StandaloneProgramPlugDto -> {
                // A standalone programme's start time feeds its play state and playable toggle,
                // but its navigation to the programme page carries no start time or progress.
                val startTime = startTime(plug.standaloneProgram.programId, plug.standaloneProgram.startTime)
                StandaloneProgramPlug(
                    title = plug.title,
                    contentId = plug.standaloneProgram.programId,
                    seriesTitle = plug.standaloneProgram.programTitle,
                    tagline = plug.tagline,
                    description = plug.description,
                    contentDescription = plug.accessibilityLabel,
                    navigation = NavigationUtil.createSingleProgram(plug.standaloneProgram.links.program.href),
                    webImages = images(plug.image, plug.standaloneProgram.programId),
                    backdropImage = plug.backdropImage?.let(::images),
                    playState = PlayState(
                        progressPercentage(startTime, plug.standaloneProgram.duration) ?: 0,
                        PlayButtonStateUI.PlayPausedUI,
                        plug.standaloneProgram.programId,
                    ),
                    playableNavigation = NavigationUtil.createPlayableToggle(
                        plug.standaloneProgram.programId,
                        plug.standaloneProgram.programTitle,
                        startTime,
                    ),
                    longPressNavigation = EpisodeMenuNavigation(
                        episodeLink = plug.standaloneProgram.links.program.href,
                        referrer = MenuNavigation.Referrer.Frontpage,
                        squareImage = squareImage(plug.image),
                        episodeTitle = plug.standaloneProgram.programTitle,
                    ),
                    ecommerce = ecommerce(plug, plugIndex, null, plug.standaloneProgram.programTitle, plug.type.value),
                    impression = impression(plug, plugIndex),
                )
            }
            is ChannelPlugDto -> DiscoverChannelPlug(
                title = plug.title,
                tagline = plug.tagline,
                description = plug.description,
                contentDescription = plug.accessibilityLabel,
                navigation = NavigationRadioGuide(categoryId = "today", channelName = plug.channel.channelId, programId = "current"),
                webImages = images(plug.image),
                backdropImage = plug.backdropImage?.let(::images),
                playState = PlayState(0, PlayButtonStateUI.PlayPausedUI, plug.channel.channelId),
                playableNavigation = NavigationUtil.createPlayableToggle(
                    NavigationUtil.getIdFromUrl(plug.channel.links.playbackMetadata.href),
                    plug.channel.channelTitle,
                ),
                isPlayable = true,
                ecommerce = ecommerce(plug, plugIndex, null, plug.channel.channelTitle, plug.type.value),
                impression = impression(plug, plugIndex),
                longPressNavigation = LiveMenuNavigation(
                    channelId = plug.channel.channelId,
                    referrer = MenuNavigation.Referrer.Frontpage,
                    image = squareImage(plug.image).orEmpty(),
                ),
                contentId = plug.channel.channelId,
                seriesTitle = plug.channel.channelTitle,
                live = liveState(plug.channel.startDateTime),
            )
            is LinkPlugDto -> LinkPlug(
                title = plug.title,
                tagline = plug.tagline,
                description = plug.description,
                contentDescription = plug.accessibilityLabel,
                navigation = ExternalBrowserNavigation(plug.link.links.externalUrl.href),
                webImages = images(plug.image),
                backdropImage = plug.backdropImage?.let(::images),
                ecommerce = ecommerce(plug, plugIndex, null, plug.title.orEmpty(), plug.type.value),
                impression = impression(plug, plugIndex),
                allPlugsInSectionShouldHaveBottomRow = allPlugsHaveBottomRow,
            )
            is PagePlugDto -> PagePlug(
                title = plug.title,
                tagline = plug.tagline,
                description = plug.description,
                contentDescription = plug.accessibilityLabel,
                navigation = NavigationUtil.createCategoryById(plug.page.pageId, plug.title.orEmpty(), false),
                webImages = images(plug.image),
                backdropImage = plug.backdropImage?.let(::images),
                ecommerce = ecommerce(plug, plugIndex, null, plug.title.orEmpty(), plug.type.value),
                impression = impression(plug, plugIndex),
                allPlugsInSectionShouldHaveBottomRow = allPlugsHaveBottomRow,
            )
        }

        /**
         * Hero metadata holds the length in milliseconds for episodes, podcast episodes and
         * standalone programmes, and the channel title for channels, plus a hero type for every
         * plug. Link and page plugs are typed Unknown.
         */
        private fun heroMetaData(plug: AtomicPlugDto) = when (plug) {
            is EpisodePlugDto -> HeroMetaData(plug.episode.duration.toStandardDuration().millis, HeroType.Episode, null)
            is PodcastEpisodePlugDto -> HeroMetaData(plug.podcastEpisode.duration.toStandardDuration().millis, HeroType.PodcastEpisode, null)
            is StandaloneProgramPlugDto -> HeroMetaData(plug.standaloneProgram.duration.toStandardDuration().millis, HeroType.StandaloneProgram, null)
            is SeriesPlugDto -> HeroMetaData(null, HeroType.Series, null)
            is PodcastPlugDto -> HeroMetaData(null, HeroType.Podcast, null)
            is PodcastSeasonPlugDto -> HeroMetaData(null, HeroType.PodcastSeason, null)
            is ChannelPlugDto -> HeroMetaData(null, HeroType.Channel, plug.channel.channelTitle)
            is LinkPlugDto, is PagePlugDto -> HeroMetaData(null, HeroType.Unknown, null)
        }

        /**
         * Analytics impression data for one plug, with 1-based positions. Example: the second plug
         * of the page's third section reports sectionIndex 3 and plugIndex 2.
         */
        private fun impression(plug: AtomicPlugDto, plugIndex: Int) = ImpressionablePlugUi(
            contentId = plug.analytics.contentId,
            contentKind = plug.type.value,
            contentSource = plug.analytics.contentSource,
            imageId = plug.image.id,
            recommendationId = page.recommendationId,
            sectionId = section.id,
            sectionIndex = sectionIndex + 1L,
            sectionName = title,
            plugIndex = plugIndex + 1L,
            title = plug.title,
        )

        /**
         * E-commerce data for a plug at its 0-based position, combining the page and section
         * e-commerce data. Callers pass the series or podcast id when the plug belongs to one,
         * else null. The brand is the series, podcast, programme or channel title, or the plug
         * title for links and pages, and the variant is the plug type.
         */
        private fun ecommerce(plug: AtomicPlugDto, plugIndex: Int, seriesId: String?, brand: String, variant: String) =
            ECommerceMapper.mapPlugECommerce(
                eCommercePage = page.eCommerce,
                eCommerceSection = section.eCommerce,
                seriesId = seriesId,
                id = plug.analytics.contentId,
                position = plugIndex,
                name = plug.title.orEmpty(),
                brand = brand,
                variant = variant,
            )

        /** The plug's image renditions; for a programme without any, the one [programImageUrlProvider] gives. */
        private fun images(image: ImageDto, programId: String? = null): List<ImageLoader.Image> {
            // Each rendition keeps its URL and width.
            val images = image.webImages.map { ImageLoader.Image(url = it.uri, width = it.width) }
            // Renditions from the page always win. The provider is asked only when there are none
            // and a programme id was passed, which happens only in the episode, podcast episode
            // and standalone programme branches.
            if (images.isNotEmpty() || programId == null) return images
            // With no provider, or when it returns null, the result is an empty list. Example: no
            // renditions and a provider returning a URL give one image with only that URL set.
            return listOfNotNull(programImageUrlProvider?.invoke(programId)?.let { ImageLoader.Image(url = it) })
        }

        /**
         * The URL of the last rendition, used as the square image of long-press menus; null when
         * the plug has no renditions.
         */
        private fun squareImage(image: ImageDto): String? = image.webImages.lastOrNull()?.uri

        /** Where playing starts, in milliseconds: where the user stopped, else where the page says. */
        private fun startTime(programId: String, startTime: Period?): Long? =
            lastPlayEntryProvider?.invoke(programId) ?: startTime?.toStandardDuration()?.millis

        /**
         * How far into the programme the start time lies, as a rounded percentage.
         */
        private fun progressPercentage(startTime: Long?, duration: Period): Int? {
            // Joda's toStandardDuration counts weeks and days as fixed lengths and throws for a
            // period that holds months or years.
            val durationMillis = duration.toStandardDuration().millis
            // Example: a start 600,000 ms into a 1,200,000 ms (20 minute) programme gives 50. No
            // start time, or a zero or negative duration, gives null. The result is not capped, so
            // a start past the end gives more than 100.
            return if (startTime != null && durationMillis > 0) (startTime.toFloat() / durationMillis * 100f).roundToInt() else null
        }

        /**
         * Classifies a channel's start time relative to now; each scheduled state keeps the start
         * in epoch milliseconds.
         */
        private fun liveState(startDateTime: DateTime): LiveState {
            val startMillis = startDateTime.millis
            // Negative when the start has already passed, and zero at exactly the start time.
            val timeUntilStart = startMillis - System.currentTimeMillis()
            // Today's date in the device's default time zone, compared by day of year with the
            // start.
            val today = LocalDate.now()
            // The checks run in order, so each later case sees only starts at least thirty minutes
            // ahead. Starts two or more days ahead take Joda's ISO day of week, 1 for Monday to 7
            // for Sunday, minus one as the index into the DayOfWeek entries.
            return when {
                // A start that has already passed means the channel is live now; a start exactly
                // now (zero) falls through to the next case.
                timeUntilStart < 0 -> LiveState.CurrentlyLive
                // Example: at 10:00, a start at 10:20 is 1,200,000 ms away, which is under
                // 1,800,000, so it counts as starting in under thirty minutes.
                timeUntilStart < THIRTY_MINUTES -> LiveState.Scheduled(startMillis, LiveStatus.StartingInUnderThirtyMinutes)
                // Later the same day: at 10:00, a start at 18:00 lands here.
                startDateTime.dayOfYear == today.dayOfYear -> LiveState.Scheduled(startMillis, LiveStatus.StartingInOverThirtyMinutes)
                // A day of year exactly one higher means tomorrow, whatever the hour.
                startDateTime.dayOfYear - today.dayOfYear == 1 -> LiveState.Scheduled(startMillis, LiveStatus.ComingTomorrow)
                else -> LiveState.Scheduled(startMillis, LiveStatus.ComingLaterThisWeek(DayOfWeek.entries[startDateTime.dayOfWeek - 1]))
            }
        }
    }
}
