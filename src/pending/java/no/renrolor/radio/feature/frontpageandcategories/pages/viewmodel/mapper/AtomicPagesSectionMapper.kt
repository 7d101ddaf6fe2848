/*
 * Turns a page response of section DTOs, together with plugs already fetched and keyed by
 * reference, into the section and plug UI models a page renders, and later stamps those models
 * with the current playback state. mapSections walks the DTO sections in order, swaps each
 * placeholder for a section the caller built elsewhere, and passes each included section to
 * mapSection. mapSection resolves plug references through mapIncludedPlugs and mapPlugContent,
 * which dispatch to one builder per plug DTO type. Each builder turns the section-wide Action into
 * a plug-level ActionUi, reading favourite state from the favourites map and login state from the
 * injected provider. The public mapPlugsWithPlayState and mapSectionWithPlayState then copy a
 * PlayState into matching play actions of a Success page, and mapSeeAllSection re-resolves one
 * existing section's plugs against a fresh plug map.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import kotlin.math.roundToInt
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ActionUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCategoryPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCategorySectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicChannelPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContinuationsPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContinuationsSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCrossDomainPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCrossDomainSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicEditorialSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicEpisodePlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicFeedbackSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicHeroSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicLandscapeLogoSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicLandscapeSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicLinkPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicMultiHeroSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicMyContentPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicMyContentSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPagePlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPagesUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPodcastEpisodePlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPodcastPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPodcastSeasonPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicSeriesPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicSidekickLogoSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicSimpleSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicSquaredLogoSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicSquaredSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicStandaloneProgramPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Category
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Content
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Error
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.FailedSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.IncludedPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.LoadingSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.LoginTeaserSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Plug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Reference
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Section
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DayOfWeek
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionablePlugUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LiveState
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LiveStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayState
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.ExternalBrowserNavigation
import no.renrolor.radio.library.navigation.FavouriteMenuNavigation
import no.renrolor.radio.library.navigation.LinkMenuNavigation
import no.renrolor.radio.library.navigation.LiveMenuNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationRadioGuide
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.SeasonMenuNavigation
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.navigation.ShowLoginTeaserNavigation
import no.renrolor.radio.library.navigation.SubmissionNavigation
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.mycontent.MyContentRepository
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.library.repositories.pages.atomic.AtomicPagesDto
import no.renrolor.radio.library.repositories.pages.atomic.AtomicPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.ChannelPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.DisplayContract
import no.renrolor.radio.library.repositories.pages.atomic.EpisodePlugDto
import no.renrolor.radio.library.repositories.pages.atomic.ImageDto
import no.renrolor.radio.library.repositories.pages.atomic.IncludedSectionDto
import no.renrolor.radio.library.repositories.pages.atomic.LinkPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.PagePlugDto
import no.renrolor.radio.library.repositories.pages.atomic.PlaceholderSectionDto
import no.renrolor.radio.library.repositories.pages.atomic.PlaceholderType
import no.renrolor.radio.library.repositories.pages.atomic.PodcastEpisodePlugDto
import no.renrolor.radio.library.repositories.pages.atomic.PodcastPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.PodcastSeasonPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.SeriesPlugDto
import no.renrolor.radio.library.repositories.pages.atomic.StandaloneProgramPlugDto
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI
import org.joda.time.DateTime
import org.joda.time.LocalDate
import timber.log.Timber

/**
 * Keeps no mutable state. The login provider is read each time a Follow or Notify action is built,
 * so the result depends on the login state at mapping time, not at construction.
 */
class AtomicPagesSectionMapper(
    private val loginProvider: NrkRadioLoginProvider,
) {

    /**
     * Threshold for getLiveState in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private val THIRTY_MINUTES: Long = 30 * 60 * 1000 // 30 min

    /**
     * Section order in the result follows the DTO order. Any entry that maps to null is dropped,
     * so the output can be shorter than atomicPagesDto.sections.
     */
    fun mapSections(
        atomicPagesDto: AtomicPagesDto,
        plugs: Map<String, Plug>,
        crossDomain: Section?,
        favourites: Map<String, MyContentRepository.FavouriteItem>,
        recommendationId: String,
        myContent: Section?,
        continuations: Section?,
    ): List<Section> {
        // Each section is either an IncludedSectionDto, whose plugs are mapped here, or a
        // PlaceholderSectionDto, whose content is supplied by the caller.
        val sections = atomicPagesDto.sections

        // sectionIndex is the position in the full DTO list, counted before nulls are removed. If
        // a placeholder at index 1 is dropped, the next included section still gets index 2, so
        // analytics indices can have gaps.
        return sections
            .mapIndexedNotNull { sectionIndex, atomicSection ->
                when (atomicSection) {
                    is IncludedSectionDto -> mapSection(atomicSection, plugs, favourites, recommendationId, sectionIndex)
                    is PlaceholderSectionDto -> {
                        // A placeholder resolves to whichever pre-built section the caller passed
                        // for its type. When that argument is null, the placeholder yields null
                        // and disappears from the page.
                        when (atomicSection.placeholder.type) {
                            // The same crossDomain instance is returned for every
                            // CrossDomainSection placeholder, so two such placeholders produce the
                            // same section twice.
                            PlaceholderType.CrossDomainSection -> crossDomain
                            PlaceholderType.ContinueListening -> continuations
                            PlaceholderType.MyContent -> myContent
                            // Unknown placeholder types are logged as an error with the offending
                            // DTO and then skipped, so mapping goes on with the remaining
                            // sections.
                            PlaceholderType.Unknown -> {
                                Timber.e(IllegalStateException("Trying to map unknown placeholder section $atomicSection"))
                                // Returning null here lets mapIndexedNotNull drop the section
                                // rather than fail the whole page.
                                null
                            }
                        }
                    }
                }
            }
    }

    /**
     * Public entry point for playback updates. It rebuilds every section of a loaded page so that
     * play buttons reflect playState, using lazyPlayableState to resolve plugs whose playable id
     * was not known at mapping time.
     */
    fun mapPlugsWithPlayState(pageState: AtomicPagesUi, lazyPlayableState: Map<String, PlayableToggleNavigation>, playState: PlayState): AtomicPagesUi {
        // Error and Loading pages carry no sections to update, so they come back as the same
        // instance. Loading is matched by equality and Error by type.
        if (pageState is AtomicPagesUi.Error || pageState == AtomicPagesUi.Loading) return pageState

        // Smart-casts the page for the copy below. The cast holds only while Success is the sole
        // subtype besides Error and Loading; any other subtype would throw ClassCastException
        // here.
        pageState as AtomicPagesUi.Success

        // Every section is mapped, and each section type decides in mapSectionWithPlayState
        // whether its plugs can carry play state.
        val sections = pageState.sections.map { section ->
            mapSectionWithPlayState(section, playState, lazyPlayableState)
        }

        // Only the sections list is replaced; every other field of the Success state is kept.
        return pageState.copy(sections = sections)
    }

    /**
     * Section types whose plugs never carry a Play or LazyPlay action are returned unchanged. The
     * others get their plugs rebuilt by the private mapPlugsWithPlayState, and the exhaustive when
     * forces a decision here for any new Section subtype.
     */
    fun mapSectionWithPlayState(section: Section, playState: PlayState, lazyPlayableState: Map<String, PlayableToggleNavigation>) = when (section) {
        is FailedSectionUiModel,
        is LoadingSectionUiModel,
        is LoginTeaserSectionUiModel,
        is AtomicLandscapeLogoSectionUiModel,
        is AtomicSidekickLogoSectionUiModel,
        is AtomicSquaredLogoSectionUiModel,
        ->
            section

        is AtomicFeedbackSectionUiModel -> section
        is AtomicCrossDomainSectionUiModel -> section
        is AtomicCategorySectionUiModel -> section
        is AtomicContinuationsSectionUiModel -> {
            // Continuations keep only Content plugs, so any Reference or Error plug in the section
            // is removed whenever play state is applied.
            section.copy(
                plugs = mapPlugsWithPlayState(section, playState, lazyPlayableState).filterIsInstance<Content>(),
            )
        }

        is AtomicMyContentSectionUiModel -> section
        is AtomicEditorialSectionUiModel -> section.copy(plugs = mapPlugsWithPlayState(section, playState, lazyPlayableState))
        is AtomicHeroSectionUiModel -> section.copy(plug = mapPlugsWithPlayState(section, playState, lazyPlayableState).first())
        is AtomicLandscapeSectionUiModel -> section.copy(plugs = mapPlugsWithPlayState(section, playState, lazyPlayableState))
        is AtomicSimpleSectionUiModel -> section.copy(plugs = mapPlugsWithPlayState(section, playState, lazyPlayableState))
        is AtomicMultiHeroSectionUiModel -> section.copy(plugs = mapPlugsWithPlayState(section, playState, lazyPlayableState))
        is AtomicSquaredSectionUiModel -> section.copy(plugs = mapPlugsWithPlayState(section, playState, lazyPlayableState))
    }

    /**
     * Rebuilds an already-mapped section from a fresh plugs map, for example once more plugs have
     * been fetched. Plugs that now resolve successfully become Content, and the rest keep their
     * previous form. Section types listed with null below have no listing form and yield null.
     */
    fun mapSeeAllSection(section: Section, plugs: Map<String, Plug>, favourites: Map<String, MyContentRepository.FavouriteItem>, continuations: Section?): Section? {
        // The list index becomes plugIndex for analytics, while plugId is carried over from the
        // existing plug. Plug identity therefore stays stable across remapping.
        val mappedPlugs = section.plugs.mapIndexed { plugIndex, includedPlug ->
            when (val plug = plugs[includedPlug.plugRef]) {
                is Plug.Success -> Content(
                    plugId = includedPlug.plugId,
                    plugRef = includedPlug.plugRef,
                    action = includedPlug.action,
                    plugContent = mapPlugContent(
                        successPlug = plug,
                        favourites = favourites,
                        pageRecommendationsId = section.recommendationId,
                        sectionAction = includedPlug.action,
                        sectionId = section.id,
                        sectionName = section.title,
                        sectionIndex = section.sectionIndex,
                        plugIndex = plugIndex,
                    ),
                )
                is Plug.Error -> includedPlug
                // An Error result or a missing key leaves the existing plug untouched. A plug that
                // was already Content stays Content with its earlier mapping if its reference is
                // no longer in the map.
                null -> includedPlug
            }
        }

        // Category, cross-domain, continuations and my-content sections hold only Content, so
        // unresolved plugs are filtered out of them. The other listable types keep References and
        // Errors in place.
        return when (section) {
            is AtomicCategorySectionUiModel -> section.copy(plugs = mappedPlugs.filterIsInstance<Content>())
            is AtomicEditorialSectionUiModel -> section.copy(plugs = mappedPlugs)
            is AtomicFeedbackSectionUiModel -> section.copy(plugs = mappedPlugs)
            is AtomicLandscapeLogoSectionUiModel -> section.copy(plugs = mappedPlugs)
            is AtomicLandscapeSectionUiModel -> section.copy(plugs = mappedPlugs)
            is AtomicSimpleSectionUiModel -> section.copy(plugs = mappedPlugs)
            is AtomicSquaredLogoSectionUiModel -> section.copy(plugs = mappedPlugs)
            is AtomicSquaredSectionUiModel -> section.copy(plugs = mappedPlugs)
            is AtomicCrossDomainSectionUiModel -> section.copy(plugs = mappedPlugs.filterIsInstance<Content>())
            is AtomicContinuationsSectionUiModel -> continuations ?: section.copy(plugs = mappedPlugs.filterIsInstance<Content>())
            is AtomicMyContentSectionUiModel -> section.copy(plugs = mappedPlugs.filterIsInstance<Content>())
            is AtomicHeroSectionUiModel -> null
            is AtomicMultiHeroSectionUiModel -> null
            is AtomicSidekickLogoSectionUiModel -> null
            is FailedSectionUiModel -> null
            is LoadingSectionUiModel -> null
            is LoginTeaserSectionUiModel -> null
        }
    }

    /**
     * Map an [IncludedSectionDto] into the [Section] model matching its display contract.
     */
    private fun mapSection(
        section: IncludedSectionDto,
        plugs: Map<String, Plug>,
        favourites: Map<String, MyContentRepository.FavouriteItem>,
        recommendationId: String,
        sectionIndex: Int,
    ): Section {
        // Plugs are mapped before the display contract is checked, so every section type receives
        // the same list, and Hero uses only its first element.
        val mappedPlugs = mapIncludedPlugs(section, plugs, favourites, recommendationId, sectionIndex)

        // The display contract alone decides which section model is built. All of them share the
        // title, recommendation id, index and id of the DTO.
        return when (section.included.displayContract) {
            DisplayContract.Editorial -> AtomicEditorialSectionUiModel(
                title = section.included.title,
                recommendationId = recommendationId,
                sectionIndex = sectionIndex,
                id = section.id,
                plugs = mappedPlugs,
            )
            // Hero holds a single plug rather than a list, so it goes through
            // mapAtomicHeroSection.
            DisplayContract.Hero -> mapAtomicHeroSection(section, mappedPlugs, recommendationId, sectionIndex)
            // Three contracts render as the same simple section, so any difference between them is
            // lost after this point.
            DisplayContract.InlineHero,
            DisplayContract.NewsAtom,
            DisplayContract.Simple,
            -> AtomicSimpleSectionUiModel(
                title = section.included.title,
                recommendationId = recommendationId,
                sectionIndex = sectionIndex,
                id = section.id,
                plugs = mappedPlugs,
            )
            DisplayContract.Landscape -> AtomicLandscapeSectionUiModel(
                title = section.included.title,
                recommendationId = recommendationId,
                sectionIndex = sectionIndex,
                id = section.id,
                plugs = mappedPlugs,
            )
            DisplayContract.SquaredLogo -> AtomicSquaredLogoSectionUiModel(
                title = section.included.title,
                recommendationId = recommendationId,
                sectionIndex = sectionIndex,
                id = section.id,
                plugs = mappedPlugs,
            )
            DisplayContract.RadioMultiHero -> AtomicMultiHeroSectionUiModel(
                title = section.included.title,
                recommendationId = recommendationId,
                sectionIndex = sectionIndex,
                id = section.id,
                plugs = mappedPlugs,
            )
            DisplayContract.LandscapeLogo -> AtomicLandscapeLogoSectionUiModel(
                title = section.included.title,
                recommendationId = recommendationId,
                sectionIndex = sectionIndex,
                id = section.id,
                plugs = mappedPlugs,
            )
            DisplayContract.Squared -> AtomicSquaredSectionUiModel(
                title = section.included.title,
                recommendationId = recommendationId,
                sectionIndex = sectionIndex,
                id = section.id,
                plugs = mappedPlugs,
            )
            DisplayContract.SidekickLogo -> AtomicSidekickLogoSectionUiModel(
                title = section.included.title,
                recommendationId = recommendationId,
                sectionIndex = sectionIndex,
                id = section.id,
                plugs = mappedPlugs,
            )
        }
    }

    /**
     * Returns one IncludedPlug per plug reference, in the section's order. Size and order match
     * plugRefs whatever the fetch result was for each reference.
     */
    private fun mapIncludedPlugs(
        section: IncludedSectionDto,
        plugs: Map<String, Plug>,
        favourites: Map<String, MyContentRepository.FavouriteItem>,
        recommendationId: String,
        sectionIndex: Int,
    ) = section.included.plugRefs.mapIndexed { plugIndex, plugRef ->
        val plugContent = plugs[plugRef.ref]

        // A successful plug becomes Content, a failed fetch becomes Error, and a reference absent
        // from the map becomes a Reference holding only the ref string.
        when (plugContent) {
            is Plug.Success -> {
                // plugId is the plug's position as a string, such as "0", "1", "2". It is unique
                // within a section, but the same ids repeat in other sections.
                Content(
                    plugId = plugIndex.toString(),
                    plugRef = plugContent.plugRef,
                    action = section.included.action,
                    plugContent = mapPlugContent(
                        successPlug = plugContent,
                        favourites = favourites,
                        pageRecommendationsId = recommendationId,
                        sectionAction = section.included.action,
                        sectionId = section.id,
                        sectionName = section.included.title,
                        sectionIndex = sectionIndex,
                        plugIndex = plugIndex,
                    ),
                )
            }

            is Plug.Error -> Error(plugRef = plugContent.plugRef, action = section.included.action, plugId = plugIndex.toString())
            // The Reference keeps the raw ref, so mapSeeAllSection can look it up again later in a
            // newer plugs map.
            null -> Reference(plugRef = plugRef.ref, plugId = plugIndex.toString(), action = section.included.action)
        }
    }

    /**
     * Returns the section's plugs with play-related actions refreshed. Only Content plugs are
     * changed; Reference and Error pass through as is.
     */
    private fun mapPlugsWithPlayState(section: Section, playState: PlayState, lazyPlayableState: Map<String, PlayableToggleNavigation>) = section.plugs
        .map { plug ->
            when (plug) {
                is Content -> {
                    // Navigation-only actions and None are left as they are. Only Play and
                    // LazyPlay can take the new playState.
                    val mappedAction = when (val action = plug.plugContent.action) {
                        is ActionUi.ActionNavigationUi.Follow,
                        is ActionUi.ActionNavigationUi.Link,
                        is ActionUi.ActionNavigationUi.Notify,
                        is ActionUi.ActionNavigationUi.Page,
                        is ActionUi.ActionNavigationUi.Submit,
                        -> action
                        is ActionUi.ActionNavigationUi.Play -> if (action.playState.mediaId == playState.mediaId) action.copy(playState = playState) else action
                        is ActionUi.LazyPlay -> {
                            // LazyPlay plugs were mapped with a null mediaId, so their playable is
                            // looked up by plugRef in lazyPlayableState. A missing entry leaves
                            // the action unchanged.
                            val playable = lazyPlayableState.entries.firstOrNull { it.key == plug.plugRef }?.value
                            // The action copies the whole playState, including its mediaId, only
                            // when the resolved playable's id equals the playing media id.
                            if (playable != null && playable.id == playState.mediaId) action.copy(playState = playState) else action
                        }
                        // None is listed explicitly to keep the when exhaustive over ActionUi.
                        ActionUi.None -> action
                    }

                    // The new action is written back into the concrete plug model. Plug types with
                    // no play action are returned as is, even though mappedAction was computed for
                    // them.
                    plug.copy(
                        plugContent = when (val plugContent = plug.plugContent) {
                            is AtomicPodcastEpisodePlugUiModel -> plugContent.copy(action = mappedAction)
                            is AtomicChannelPlugUiModel -> plugContent.copy(action = mappedAction)
                            is AtomicPodcastPlugUiModel -> plugContent.copy(action = mappedAction)
                            is AtomicPodcastSeasonPlugUiModel -> plugContent.copy(action = mappedAction)
                            is AtomicSeriesPlugUiModel -> plugContent.copy(action = mappedAction)
                            is AtomicStandaloneProgramPlugUiModel -> plugContent.copy(action = mappedAction)
                            is AtomicEpisodePlugUiModel -> plugContent.copy(action = mappedAction)
                            is AtomicContinuationsPlugUiModel -> plugContent.copy(action = mappedAction)
                            is AtomicMyContentPlugUiModel,
                            is AtomicLinkPlugUiModel,
                            is AtomicCrossDomainPlugUiModel,
                            is AtomicPagePlugUiModel,
                            is AtomicCategoryPlugUiModel,
                            -> plugContent
                        },
                    )
                }

                is Reference -> plug
                is Error -> plug
            }
        }

    /**
     * Builds the impression once and passes the same instance to whichever type-specific builder
     * matches the DTO. Only Series, PodcastSeason and Podcast also get plugRef, because their Play
     * action is a LazyPlay keyed by it.
     */
    private fun mapPlugContent(
        successPlug: Plug.Success,
        favourites: Map<String, MyContentRepository.FavouriteItem>,
        pageRecommendationsId: String,
        sectionAction: Action,
        sectionId: String,
        sectionName: String,
        sectionIndex: Int,
        plugIndex: Int,
    ): AtomicContentPlug {
        // Impression data depends only on the DTO and the section and plug positions, so it is
        // computed before dispatch.
        val impressionilbe = mapImpression(successPlug.plug, pageRecommendationsId, sectionId, sectionName, sectionIndex, plugIndex)

        // The exhaustive when over plug DTO subtypes makes adding a new plug type a compile error
        // here until it is mapped.
        return when (val plugDto = successPlug.plug) {
            is SeriesPlugDto -> mapAtomicSeriesPlug(plugDto, successPlug.plugRef, impressionilbe, sectionAction, favourites)
            is PodcastEpisodePlugDto -> mapAtomicPodcastEpisodePlug(plugDto, impressionilbe, sectionAction, favourites)
            is PodcastSeasonPlugDto -> mapAtomicPodcastSeasonPlug(plugDto, successPlug.plugRef, impressionilbe, sectionAction, favourites)
            is PodcastPlugDto -> mapAtomicPodcastPlug(plugDto, successPlug.plugRef, impressionilbe, sectionAction, favourites)
            is EpisodePlugDto -> mapAtomicEpisodePlug(plugDto, impressionilbe, sectionAction, favourites)
            is ChannelPlugDto -> mapAtomicChannelPlug(plugDto, impressionilbe, sectionAction)
            is LinkPlugDto -> mapAtomicLinkPlug(plugDto, impressionilbe, sectionAction)
            is PagePlugDto -> mapAtomicPagePlug(plugDto, impressionilbe, sectionAction)
            is StandaloneProgramPlugDto -> mapAtomicStandaloneProgramPlug(plugDto, impressionilbe, sectionAction)
        }
    }

    /**
     * first() throws NoSuchElementException when the hero DTO has no plug references. Any extra
     * plugs after the first are discarded.
     */
    private fun mapAtomicHeroSection(section: IncludedSectionDto, mappedPlugs: List<IncludedPlug>, recommendationId: String, sectionIndex: Int) = AtomicHeroSectionUiModel(
        title = section.included.title,
        recommendationId = recommendationId,
        sectionIndex = sectionIndex,
        id = section.id,
        plug = mappedPlugs.first(),
    )

    /**
     * Builds a standalone program plug. The open intent and the menu both use the program link
     * href, and the menu gets an empty series title.
     */
    private fun mapAtomicStandaloneProgramPlug(
        plug: StandaloneProgramPlugDto,
        impression: ImpressionableUi,
        sectionAction: Action,
    ) = AtomicStandaloneProgramPlugUiModel(
        title = plug.title ?: "",
        tagline = plug.tagline,
        description = plug.description,
        accessibilityLabel = plug.accessibilityLabel,
        image = mapImage(plug.image),
        backdropImage = plug.backdropImage?.let { mapImage(it) },
        openEpisodeIntent = NavigationUtil.createSingleProgram(plug.standaloneProgram.links.program.href),
        openMenuIntent = EpisodeMenuNavigation(
            episodeLink = plug.standaloneProgram.links.program.href,
            referrer = MenuNavigation.Referrer.Frontpage,
            seriesTitle = "",
            episodeType = EpisodeType.None,
        ),
        impression = impression,
        action = when (sectionAction) {
            // Play gets a toggle carrying the resume position in milliseconds, or null when there
            // is no startTime. startTimeProgressPercentage returns null for standalone programs,
            // so progress here is always 0.
            Action.Play -> ActionUi.ActionNavigationUi.Play(
                navigation = NavigationUtil.createPlayableToggle(
                    plug.standaloneProgram.programId,
                    plug.standaloneProgram.programTitle,
                    plug.standaloneProgram.startTime?.toStandardDuration()?.millis,
                ),
                playState = PlayState(
                    progress = startTimeProgressPercentage(plug) ?: 0,
                    state = PlayButtonStateUI.PlayPausedUI,
                    mediaId = plug.standaloneProgram.programId,
                ),
                showVideo = false,
                duration = null,
            )

            // Standalone programs take no Follow or Notify action, so both map to None.
            Action.Follow -> ActionUi.None
            Action.Notify -> ActionUi.None
            Action.None -> ActionUi.None
            // Submit opens a submission flow keyed by the program's id and title.
            Action.Submit ->
                ActionUi.ActionNavigationUi.Submit(
                    navigation = SubmissionNavigation(
                        containerId = plug.standaloneProgram.programId,
                        title = plug.standaloneProgram.programTitle,
                    ),
                )
        },
    )

    /**
     * Builds a podcast season plug. It opens an umbrella season view from the season and podcast
     * links, and favourite state is keyed by the parent podcast id, not the season.
     */
    private fun mapAtomicPodcastSeasonPlug(
        plug: PodcastSeasonPlugDto,
        plugRef: String,
        impression: ImpressionableUi,
        sectionAction: Action,
        favourites: Map<String, MyContentRepository.FavouriteItem>,
    ) = AtomicPodcastSeasonPlugUiModel(
        title = plug.title ?: "",
        tagline = plug.tagline,
        description = plug.description,
        accessibilityLabel = plug.accessibilityLabel,
        image = mapImage(plug.image),
        backdropImage = plug.backdropImage?.let { mapImage(it) },
        openUmbrellaSeasonIntent =
        NavigationUtil.createUmbrellaSeason(
            plug.podcastSeason.links.podcastSeason.href,
            plug.podcastSeason.links.podcast.href,
        ),
        openMenuIntent = SeasonMenuNavigation(
            seasonLink = plug.podcastSeason.links.podcastSeason.href,
            referrer = MenuNavigation.Referrer.Frontpage,
            seriesTitle = "",
        ),
        impression = impression,
        action = when (sectionAction) {
            // Season plugs use LazyPlay with a null mediaId because the playable is resolved later
            // through lazyPlayableState by plugRef. startTimeProgressPercentage returns null for
            // seasons, so progress is 0.
            Action.Play -> ActionUi.LazyPlay(plugRef = plugRef, playState = PlayState(progress = startTimeProgressPercentage(plug) ?: 0, state = PlayButtonStateUI.PlayPausedUI, mediaId = null))
            // Follow and Notify look up podcastId in favourites, so a season shows the follow
            // state of its podcast.
            Action.Follow -> mapFavouriteAction(
                seriesId = plug.podcastSeason.podcastId,
                seriesTitle = plug.podcastSeason.podcastTitle,
                seriesImage = mapImages(plug.image),
                favourites = favourites,
            )
            // Notify has the same favourite lookup as Follow but builds a Notify action that also
            // carries the push notification link and flag.
            Action.Notify -> mapNotifyAction(
                seriesId = plug.podcastSeason.podcastId,
                seriesTitle = plug.podcastSeason.podcastTitle,
                seriesImage = mapImages(plug.image),
                favourites = favourites,
            )
            Action.None -> ActionUi.None
            // Submit uses the podcast id and title as the submission container.
            Action.Submit -> ActionUi.ActionNavigationUi.Submit(
                navigation = SubmissionNavigation(
                    containerId = plug.podcastSeason.podcastId,
                    title = plug.podcastSeason.podcastTitle,
                ),
            )
        },
        podcastTitle = plug.podcastSeason.podcastTitle,
        podcastSeasonTitle = plug.podcastSeason.podcastSeasonTitle,
        category = plug.category?.let { Category(it.displayName, categoryNavigation = NavigationUtil.createCategoryById(pageId = it.pageId, title = it.displayName)) },
    )

    /**
     * Builds a podcast plug. It is shaped like the season builder, but the intent opens the
     * podcast link and the menu is a series menu for that link.
     */
    private fun mapAtomicPodcastPlug(
        plug: PodcastPlugDto,
        plugRef: String,
        impression: ImpressionableUi,
        sectionAction: Action,
        favourites: Map<String, MyContentRepository.FavouriteItem>,
    ) = AtomicPodcastPlugUiModel(
        title = plug.title ?: "",
        tagline = plug.tagline,
        description = plug.description,
        accessibilityLabel = plug.accessibilityLabel,
        image = mapImage(plug.image),
        backdropImage = plug.backdropImage?.let { mapImage(it) },
        openPodCastIntent = NavigationUtil.createPodCast(podCastLink = plug.podcast.links.podcast.href),
        openMenuIntent = SeriesMenuNavigation(
            seriesLink = plug.podcast.links.podcast.href,
            referrer = MenuNavigation.Referrer.Frontpage,
            seriesTitle = "",
        ),
        impression = impression,
        action = when (sectionAction) {
            // The LazyPlay works as for seasons: the mediaId is filled in only once playback state
            // is applied, and progress is always 0 here.
            Action.Play -> ActionUi.LazyPlay(plugRef = plugRef, playState = PlayState(progress = startTimeProgressPercentage(plug) ?: 0, state = PlayButtonStateUI.PlayPausedUI, mediaId = null))
            Action.Follow -> mapFavouriteAction(
                seriesId = plug.podcast.podcastId,
                seriesTitle = plug.podcast.podcastTitle,
                seriesImage = mapImages(plug.image),
                favourites = favourites,
            )
            Action.Notify -> mapNotifyAction(
                seriesId = plug.podcast.podcastId,
                seriesTitle = plug.podcast.podcastTitle,
                seriesImage = mapImages(plug.image),
                favourites = favourites,
            )
            Action.None -> ActionUi.None
            Action.Submit -> ActionUi.ActionNavigationUi.Submit(
                navigation = SubmissionNavigation(
                    containerId = plug.podcast.podcastId,
                    title = plug.podcast.podcastTitle,
                ),
            )
        },
        podcastTitle = plug.podcast.podcastTitle,
        category = plug.category?.let { Category(it.displayName, categoryNavigation = NavigationUtil.createCategoryById(pageId = it.pageId, title = it.displayName)) },
    )

    /**
     * Builds a podcast episode plug. The open intent gets the resume position both as a percentage
     * and in milliseconds, for example 90,000 ms into a 600,000 ms episode gives 15 and 90,000.
     * Both are null when startTime is absent.
     */
    private fun mapAtomicPodcastEpisodePlug(plug: PodcastEpisodePlugDto, impression: ImpressionableUi, sectionAction: Action, favourites: Map<String, MyContentRepository.FavouriteItem>) =
        AtomicPodcastEpisodePlugUiModel(
            title = plug.title ?: "",
            tagline = plug.tagline,
            description = plug.description,
            accessibilityLabel = plug.accessibilityLabel,
            image = mapImage(plug.image),
            backdropImage = plug.backdropImage?.let { mapImage(it) },
            openEpisodeIntent = NavigationUtil.createPodCastEpisode(
                episodeId = plug.podcastEpisode.links.podcastEpisode.href,
                podCastId = plug.podcastEpisode.links.podcast.href,
                progressPercentage = getProgressPercentage(plug.podcastEpisode.startTime?.toStandardDuration()?.millis, plug.podcastEpisode.duration.toStandardDuration().millis),
                progressMilliseconds = plug.podcastEpisode.startTime?.toStandardDuration()?.millis,
            ),
            openMenuIntent = EpisodeMenuNavigation(
                episodeLink = plug.podcastEpisode.links.podcastEpisode.href,
                referrer = MenuNavigation.Referrer.Frontpage,
                seriesTitle = "",
                episodeType = EpisodeType.Podcast,
            ),
            impression = impression,
            action = when (sectionAction) {
                // The episode id is both the toggle target and the mediaId matched later against
                // the playing media. duration is in whole minutes, because standardMinutes
                // truncates, so 150 seconds gives 2.
                Action.Play -> ActionUi.ActionNavigationUi.Play(
                    navigation = NavigationUtil.createPlayableToggle(
                        plug.podcastEpisode.episodeId,
                        plug.podcastEpisode.podcastEpisodeTitle,
                        plug.podcastEpisode.startTime?.toStandardDuration()?.millis,
                    ),
                    playState = PlayState(
                        progress = startTimeProgressPercentage(plug) ?: 0,
                        state = PlayButtonStateUI.PlayPausedUI,
                        mediaId = plug.podcastEpisode.episodeId,
                    ),
                    showVideo = plug.podcastEpisode.hasVideo,
                    duration = plug.podcastEpisode.duration.toStandardDuration().standardMinutes,
                )
                // Follow and Notify are keyed by the parent podcast id, so every episode of a
                // podcast shares one follow state.
                Action.Follow -> mapFavouriteAction(
                    seriesId = plug.podcastEpisode.podcastId,
                    seriesTitle = plug.podcastEpisode.podcastTitle,
                    seriesImage = mapImages(plug.image),
                    favourites = favourites,
                )
                Action.Notify -> mapNotifyAction(
                    seriesId = plug.podcastEpisode.podcastId,
                    seriesTitle = plug.podcastEpisode.podcastTitle,
                    seriesImage = mapImages(plug.image),
                    favourites = favourites,
                )
                Action.None -> ActionUi.None
                Action.Submit -> ActionUi.ActionNavigationUi.Submit(
                    navigation = SubmissionNavigation(
                        containerId = plug.podcastEpisode.podcastId,
                        title = plug.podcastEpisode.podcastTitle,
                    ),
                )
            },
            podcastTitle = plug.podcastEpisode.podcastTitle,
            podcastEpisodeTitle = plug.podcastEpisode.podcastEpisodeTitle,
            category = plug.category?.let { Category(it.displayName, categoryNavigation = NavigationUtil.createCategoryById(pageId = it.pageId, title = it.displayName)) },
        )

    /**
     * Builds a page plug that opens another page by id, with the title (or empty text) as the page
     * title.
     */
    private fun mapAtomicPagePlug(plug: PagePlugDto, impression: ImpressionableUi, sectionAction: Action) = AtomicPagePlugUiModel(
        title = plug.title ?: "",
        tagline = plug.tagline,
        description = plug.description,
        accessibilityLabel = plug.accessibilityLabel,
        image = mapImage(plug.image),
        backdropImage = plug.backdropImage?.let { mapImage(it) },
        openCategoryIntent = NavigationUtil.createCategoryById(plug.page.pageId, plug.title ?: "", false),
        impression = impression,
        action = when (sectionAction) {
            // Any action other than None, including Play, Follow, Notify and Submit, becomes Page
            // navigation to the same page as openCategoryIntent.
            Action.None -> ActionUi.None
            else -> ActionUi.ActionNavigationUi.Page(
                categoryNavigation = NavigationUtil.createCategoryById(plug.page.pageId, plug.title ?: "", false),
            )
        },
    )

    /**
     * Builds a link plug that opens its external URL in a browser. The menu entry also gets the
     * plug's images.
     */
    private fun mapAtomicLinkPlug(plug: LinkPlugDto, impression: ImpressionableUi, sectionAction: Action) = AtomicLinkPlugUiModel(
        title = plug.title ?: "",
        tagline = plug.tagline,
        description = plug.description,
        accessibilityLabel = plug.accessibilityLabel,
        image = mapImage(plug.image),
        backdropImage = plug.backdropImage?.let { mapImage(it) },
        openLinkIntent = ExternalBrowserNavigation(plug.link.links.externalUrl.href),
        openMenuIntent = LinkMenuNavigation(
            linkEntry = plug.link.links.externalUrl.href,
            compactImages = mapImages(plug.image),
        ),
        impression = impression,
        action = when (sectionAction) {
            // Any action other than None becomes a Link action to the same URL as openLinkIntent.
            Action.None -> ActionUi.None
            else -> ActionUi.ActionNavigationUi.Link(
                navigation = ExternalBrowserNavigation(url = plug.link.links.externalUrl.href),
            )
        },
    )

    /**
     * Builds a series episode plug. Its open intent uses the program and series links and gets the
     * same percentage and millisecond resume values as podcast episodes.
     */
    private fun mapAtomicEpisodePlug(plug: EpisodePlugDto, impression: ImpressionableUi, sectionAction: Action, favourites: Map<String, MyContentRepository.FavouriteItem>) =
        AtomicEpisodePlugUiModel(
            title = plug.title ?: "",
            tagline = plug.tagline,
            description = plug.description,
            accessibilityLabel = plug.accessibilityLabel,
            image = mapImage(plug.image),
            backdropImage = plug.backdropImage?.let { mapImage(it) },
            openEpisodeIntent = NavigationUtil.createEpisode(
                episodeId = plug.episode.links.program.href,
                seriesId = plug.episode.links.series.href,
                progressPercentage = getProgressPercentage(plug.episode.startTime?.toStandardDuration()?.millis, plug.episode.duration.toStandardDuration().millis),
                progressMilliseconds = plug.episode.startTime?.toStandardDuration()?.millis,
            ),
            openMenuIntent = EpisodeMenuNavigation(
                episodeLink = plug.episode.links.program.href,
                referrer = MenuNavigation.Referrer.Frontpage,
                seriesTitle = "",
                episodeType = EpisodeType.Series,
            ),
            impression = impression,
            action = when (sectionAction) {
                // programId is both the toggle target and the mediaId matched later against
                // playState. No video flag and no duration are passed for these episodes.
                Action.Play -> ActionUi.ActionNavigationUi.Play(
                    navigation = NavigationUtil.createPlayableToggle(
                        plug.episode.programId,
                        plug.episode.episodeTitle,
                        plug.episode.startTime?.toStandardDuration()?.millis,
                    ),
                    playState = PlayState(
                        progress = startTimeProgressPercentage(plug) ?: 0,
                        state = PlayButtonStateUI.PlayPausedUI,
                        mediaId = plug.episode.programId,
                    ),
                    showVideo = false,
                    duration = null,
                )
                // Follow, Notify and Submit are keyed by the series id and title, so the episode
                // shows its series' follow state.
                Action.Follow -> mapFavouriteAction(
                    seriesId = plug.episode.seriesId,
                    seriesTitle = plug.episode.seriesTitle,
                    seriesImage = mapImages(plug.image),
                    favourites = favourites,
                )
                Action.Notify -> mapNotifyAction(
                    seriesId = plug.episode.seriesId,
                    seriesTitle = plug.episode.seriesTitle,
                    seriesImage = mapImages(plug.image),
                    favourites = favourites,
                )
                Action.None -> ActionUi.None
                Action.Submit -> ActionUi.ActionNavigationUi.Submit(
                    navigation = SubmissionNavigation(
                        containerId = plug.episode.seriesId,
                        title = plug.episode.seriesTitle,
                    ),
                )
            },
            episodeTitle = plug.episode.episodeTitle,
            seriesTitle = plug.episode.seriesTitle,
        )

    /**
     * Builds a live channel plug. The guide intent and the menu use channelId, and the menu image
     * is the URL of the last mapped web image, or empty text when there are none.
     */
    private fun mapAtomicChannelPlug(plug: ChannelPlugDto, impression: ImpressionableUi, sectionAction: Action) = AtomicChannelPlugUiModel(
        title = plug.title ?: "",
        tagline = plug.tagline,
        description = plug.description,
        accessibilityLabel = plug.accessibilityLabel,
        image = mapImage(plug.image),
        backdropImage = plug.backdropImage?.let { mapImage(it) },
        openRadioGuideIntent = NavigationRadioGuide(categoryId = "today", channelName = plug.channel.channelId, programId = "current"),
        openMenuIntent = LiveMenuNavigation(
            channelId = plug.channel.channelId,
            referrer = MenuNavigation.Referrer.Frontpage,
            image = mapImages(plug.image).lastOrNull()?.url ?: "",
        ),
        impression = impression,
        action = when (sectionAction) {
            // The toggle target is an id taken from the playback metadata URL, while mediaId is
            // the channel id. Matching with playState therefore compares against channelId.
            // Progress is fixed at 0.
            Action.Play -> {
                ActionUi.ActionNavigationUi.Play(
                    navigation = NavigationUtil.createPlayableToggle(
                        NavigationUtil.getIdFromUrl(plug.channel.links.playbackMetadata.href),
                        plug.channel.channelTitle,
                    ),
                    playState = PlayState(
                        progress = 0,
                        state = PlayButtonStateUI.PlayPausedUI,
                        mediaId = plug.channel.channelId,
                    ),
                    showVideo = false,
                    duration = null,
                )
            }
            // Channels support only Play. Follow, Notify, None and Submit all become None.
            Action.Follow -> ActionUi.None
            Action.Notify -> ActionUi.None
            Action.None -> ActionUi.None
            Action.Submit -> ActionUi.None
        },
        channelTitle = plug.channel.channelTitle,
        scheduledState = getLiveState(plug.channel.startDateTime),
    )

    /**
     * Builds a series plug that opens the series link, with a series menu for the same link and an
     * empty menu title.
     */
    private fun mapAtomicSeriesPlug(
        plug: SeriesPlugDto,
        plugRef: String,
        impression: ImpressionableUi,
        sectionAction: Action,
        favourites: Map<String, MyContentRepository.FavouriteItem>,
    ) = AtomicSeriesPlugUiModel(
        title = plug.title ?: "",
        tagline = plug.tagline,
        image = mapImage(plug.image),
        openSeriesIntent = NavigationUtil.createSeries(seriesLink = plug.series.links.series.href),
        accessibilityLabel = plug.accessibilityLabel,
        description = plug.description,
        backdropImage = plug.backdropImage?.let { mapImage(it) },
        openMenuIntent = SeriesMenuNavigation(
            seriesLink = plug.series.links.series.href,
            referrer = MenuNavigation.Referrer.Frontpage,
            seriesTitle = "",
        ),
        impression = impression,
        action = when (sectionAction) {
            // Series plugs use LazyPlay keyed by plugRef with a null mediaId, resolved later
            // through lazyPlayableState. Progress is always 0 because series have no start time.
            Action.Play -> ActionUi.LazyPlay(plugRef = plugRef, playState = PlayState(progress = startTimeProgressPercentage(plug) ?: 0, state = PlayButtonStateUI.PlayPausedUI, mediaId = null))
            Action.Follow -> mapFavouriteAction(
                seriesId = plug.series.seriesId,
                seriesTitle = plug.series.seriesTitle,
                seriesImage = mapImages(plug.image),
                favourites = favourites,
            )
            Action.Notify -> mapNotifyAction(
                seriesId = plug.series.seriesId,
                seriesTitle = plug.series.seriesTitle,
                seriesImage = mapImages(plug.image),
                favourites = favourites,
            )
            Action.None -> ActionUi.None
            Action.Submit -> ActionUi.ActionNavigationUi.Submit(
                navigation = SubmissionNavigation(
                    containerId = plug.series.seriesId,
                    title = plug.series.seriesTitle,
                ),
            )
        },
        seriesTitle = plug.series.seriesTitle,
    )

    /**
     * Classifies a channel's start time against the current clock. The first matching branch wins:
     * already started, under 30 minutes away, later the same day, tomorrow, or a day of the week.
     */
    private fun getLiveState(startDateTime: DateTime): LiveState {
        val expirationTimeInMillis = startDateTime.millis
        // A negative value means the start time is already past. For example, a start 10 minutes
        // ahead gives 600,000 ms, which falls in the under-thirty branch.
        val timeUntilExpiration = expirationTimeInMillis - System.currentTimeMillis()

        val today = LocalDate.now()
        // Only day-of-year numbers are compared, and the year is ignored. "Today" and "tomorrow"
        // follow LocalDate.now() in the default time zone against the DateTime's own day.
        val isLiveToday = today.dayOfYear == startDateTime.dayOfYear
        // "Tomorrow" means the start's day-of-year is exactly one more than today's.
        val isLiveTomorrow = startDateTime.dayOfYear - today.dayOfYear == 1

        return when {
            // Any start time already reached counts as currently live, however long ago it was.
            timeUntilExpiration < 0 -> {
                LiveState.CurrentlyLive
            }

            // Strictly less than 1,800,000 ms away counts as starting soon. Exactly 1,800,000 ms
            // skips this branch and the next one too, because that needs strictly greater.
            timeUntilExpiration < THIRTY_MINUTES -> {
                LiveState.Scheduled(expirationTimeInMillis, LiveStatus.StartingInUnderThirtyMinutes)
            }

            // More than 30 minutes away on the same day gives the over-thirty status. A start over
            // 30 minutes away but on a later day moves on to the tomorrow and weekday checks.
            timeUntilExpiration > THIRTY_MINUTES && isLiveToday -> {
                LiveState.Scheduled(expirationTimeInMillis, LiveStatus.StartingInOverThirtyMinutes)
            }

            // Checked only after the same-day branches, so a start within 30 minutes that falls
            // after midnight still reports as under thirty minutes.
            isLiveTomorrow -> {
                LiveState.Scheduled(expirationTimeInMillis, LiveStatus.ComingTomorrow)
            }

            else -> {
                // Joda numbers weekdays from 1 for Monday to 7 for Sunday. Subtracting 1 gives a
                // 0–6 index into DayOfWeek.entries, so that enum must list exactly seven days
                // starting with Monday. For example, a Wednesday start gives 3, then index 2.
                val liveLaterThisWeek = startDateTime.dayOfWeek
                LiveState.Scheduled(
                    expirationTimeInMillis,
                    LiveStatus.ComingLaterThisWeek(
                        DayOfWeek.entries[liveLaterThisWeek - 1],
                    ),
                )
            }
        }
    }

    /**
     * Builds a Follow action from the favourites entry for seriesId. When the user is logged in,
     * the action opens favourite handling; when logged out, it shows a login teaser. followLink
     * and isFollowing fall back to empty text and false when there is no entry.
     */
    private fun mapFavouriteAction(
        seriesId: String,
        seriesTitle: String,
        seriesImage: List<MenuNavigation.Image>,
        favourites: Map<String, MyContentRepository.FavouriteItem>,
    ) = favourites
        .get(seriesId)
        .let { item ->
            ActionUi.ActionNavigationUi.Follow(
                action = if (loginProvider.isUserLoggedIn) {
                    // When logged in, a missing entry, or an entry with no favouriteLink, gives a
                    // null action. The return@let leaves the let with null before
                    // FavouriteMenuNavigation is built.
                    item?.let {
                        FavouriteMenuNavigation(
                            seriesId = seriesId,
                            seriesName = seriesTitle,
                            seriesImage = seriesImage,
                            favouriteLink = it.favouriteLink ?: return@let null,
                            deleteFavouriteLink = it.deleteFavouriteLink,
                            enablePushNotificationsLink = it.pushNotificationsLink,
                            enablePushNotifications = it.isPushEnabled,
                            isFavourite = item.isFavorite,
                        )
                    }
                } else {
                    // Logged-out users get a teaser with a favourite-specific message, whatever
                    // the favourites entry says.
                    ShowLoginTeaserNavigation(R.string.login_favourite_teaser_message)
                },
                followLink = item?.favouriteLink ?: "",
                isFollowing = item?.isFavorite ?: false,
            )
        }

    /**
     * Builds a Notify action. It uses the same logged-in, logged-out and null rules as
     * mapFavouriteAction, and also exposes the push notification link and flag plus the series id
     * as containerId.
     */
    private fun mapNotifyAction(seriesId: String, seriesTitle: String, seriesImage: List<MenuNavigation.Image>, favourites: Map<String, MyContentRepository.FavouriteItem>) = favourites
        .get(seriesId)
        .let { item ->
            ActionUi.ActionNavigationUi.Notify(
                action = if (loginProvider.isUserLoggedIn) {
                    // As in mapFavouriteAction, a missing entry or a missing favouriteLink leaves
                    // the logged-in action null.
                    item?.let {
                        FavouriteMenuNavigation(
                            seriesId = seriesId,
                            seriesName = seriesTitle,
                            seriesImage = seriesImage,
                            favouriteLink = it.favouriteLink ?: return@let null,
                            deleteFavouriteLink = it.deleteFavouriteLink,
                            enablePushNotificationsLink = it.pushNotificationsLink,
                            enablePushNotifications = it.isPushEnabled,
                            isFavourite = item.isFavorite,
                        )
                    }
                } else {
                    // The logged-out teaser uses a notification-specific message rather than the
                    // favourite one.
                    ShowLoginTeaserNavigation(R.string.login_notification_teaser_message)
                },
                isFollowing = item?.isFavorite ?: false,
                pushNotificationsLink = item?.pushNotificationsLink,
                isPushEnabled = item?.isPushEnabled ?: false,
                containerId = seriesId,
                followLink = item?.favouriteLink ?: "",
            )
        }

    /**
     * Builds the analytics impression for one plug. The content id and source come from the plug's
     * analytics block, and the image id serves as titleId.
     */
    private fun mapImpression(
        plug: AtomicPlugDto,
        pageRecommendationsId: String,
        sectionId: String,
        sectionName: String,
        sectionIndex: Int?,
        plugIndex: Int?,
    ): ImpressionableUi {
        // Indices are turned into 1-based Longs, so section 0 and plug 2 are reported as 1 and 3.
        // A null index stays null.
        return ImpressionablePlugUi(
            contentId = plug.analytics.contentId,
            contentType = plug.type.value,
            contentSource = plug.analytics.contentSource,
            titleId = plug.image.id,
            pageRecommendationId = pageRecommendationsId,
            sectionId = sectionId,
            sectionIndex = sectionIndex?.let { it + 1L },
            sectionName = sectionName,
            plugIndex = plugIndex?.let { it + 1L },
            title = plug.title,
        )
    }

    /**
     * Copies every web image's URI and width into the image loader's model, keeping their order.
     * An ImageDto with no web images gives an empty list.
     */
    private fun mapImage(image: ImageDto): List<ImageLoader.Image> = image.webImages.map { webImage ->
        ImageLoader.Image(
            uri = webImage.uri,
            width = webImage.width,
        )
    }

    /**
     * Gives the same URI and width pairs as mapImage, but as menu navigation images for the menus
     * and favourite actions.
     */
    private fun mapImages(images: ImageDto): List<MenuNavigation.Image> = images.webImages.map { image ->
        MenuNavigation.Image(
            url = image.uri,
            width = image.width,
        )
    }

    /**
     * Rounds the resume position to a whole percentage of the duration. For example, 90,000 of
     * 600,000 ms gives 15.0, then 15. A start beyond the duration gives more than 100. A zero
     * duration is not guarded: 0/0 gives NaN, on which roundToInt throws.
     */
    private fun getProgressPercentage(startTimeProgress: Long?, episodeDuration: Long?) =
        if (episodeDuration != null && startTimeProgress != null) {
            (startTimeProgress.toFloat() / episodeDuration.toFloat() * 100.0f).roundToInt()
        } else {
            // A missing start time or duration gives null, which callers turn into 0 or pass on as
            // null.
            null
        }

    /**
     * Only podcast episodes and series episodes have a start time and duration to compute a
     * percentage from. Every other plug type gives null, so its Play or LazyPlay progress starts
     * at 0.
     */
    private fun startTimeProgressPercentage(plug: AtomicPlugDto) = when (plug) {
        is PodcastEpisodePlugDto -> getProgressPercentage(
            startTimeProgress = plug.podcastEpisode.startTime?.toStandardDuration()?.millis,
            episodeDuration = plug.podcastEpisode.duration.toStandardDuration().millis,
        )
        is EpisodePlugDto -> getProgressPercentage(
            startTimeProgress = plug.episode.startTime?.toStandardDuration()?.millis,
            episodeDuration = plug.episode.duration.toStandardDuration().millis,
        )
        is ChannelPlugDto -> null
        is LinkPlugDto -> null
        is PagePlugDto -> null
        is PodcastPlugDto -> null
        is PodcastSeasonPlugDto -> null
        is SeriesPlugDto -> null
        is StandaloneProgramPlugDto -> null
    }
}
