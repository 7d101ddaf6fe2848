/*
 * Holds the state of a category page screen. fetchCategory loads a page through the repository,
 * maps it to adapter sections, adds play progress and news atom content, and stores the result in
 * a state flow. liveDataSections combines that flow with the per-plug navigation map filled by
 * onLazyPlayableClicked, then applies navigation and play progress again before exposing the
 * result as LiveData. Player position and play-state events are collected from construction for as
 * long as viewModelScope lives. Clicks on lazy plugs and news atom sections resolve navigation
 * asynchronously and pass it to the view through one of two event channels.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel

import no.renrolor.radio.feature.search.viewmodel.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.mycontent.LiveEvent
import no.renrolor.radio.feature.program.SingleLiveEvent
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LazyPlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.LazyPlayableProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.NewsatomSectionProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.PagesUiMapper
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.SectionPlayStateHelper
import no.renrolor.radio.library.analytics.google.CategoryPlugClickedEvent
import no.renrolor.radio.library.analytics.google.FrontPageSeeAllButtonClickedEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.devloperhelper.ext.throttleFirst
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.PlayStateEvent
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.menu.ShareActivityBottomText
import no.renrolor.radio.library.repositories.pages.PagesRepository
import timber.log.Timber

class CategoryPageViewModel(
    private val pagesRepository: PagesRepository,
    private val playerEvents: PlayerEvents,
    private val nrkGoogleAnalyticsTracker: NrkGoogleAnalyticsTracker,
    private val newsatomSectionProvider: NewsatomSectionProvider,
    private val lazyPlayableProvider: LazyPlayableProvider,
    private val bottomText: ShareActivityBottomText,
) : ViewModel() {

    /**
     * Starts as null so that filterNotNull in liveDataSections skips it until the first
     * fetchCategory call writes a loading resource.
     */
    private val mutableLiveDataSections = MutableStateFlow<Resource<List<SectionAdapterItem>>?>(null)
    /**
     * Keeps the default until a successful fetch replaces it with the id of the loaded page.
     */
    private val mutablePageId = MutableStateFlow("discover")
    val pageId = mutablePageId as StateFlow<String>

    val navigationSingleLiveEvent = SingleLiveEvent<Navigation>()

    /**
     * Computed on the first read and then reused for the life of this view model.
     */
    val screenUUID: UUID by lazy(CategoryPageViewModelScreenUUIDClosure2)
    /**
     * Maps a plug's contentId to the navigation resolved for it, so the combined sections can show
     * that navigation.
     */
    private val lazyPlayablePlugSectionState = MutableStateFlow<Map<String, PlayableToggleNavigation>>(emptyMap())
    /**
     * Recomputed whenever either the section resource or the plug navigation map changes. Because
     * stateIn runs eagerly with a loading initial value, observers see loading before any fetch
     * completes.
     */
    val liveDataSections: LiveData<Resource<List<SectionAdapterItem>>> =
        mutableLiveDataSections
            .filterNotNull()
            .combine(lazyPlayablePlugSectionState) { resource, lazyPlayablePlugs ->
                // Loading and error states have no sections and are shown as they are
                val sections = CategoryPageViewModelLiveDataSectionsClosure()(resource) ?: return@combine resource
                // Only SectionAdapterItem elements are kept from the helper's result before
                // progress is applied.
                val sectionList = SectionPlayStateHelper.setLazyPlayablePlugNavigationState(sections, lazyPlayablePlugs)
                    .filterIsInstance<SectionAdapterItem>()
                // Play progress is applied again on every combined emission, so changes to the
                // plug map also refresh progress.
                val updated = refreshMyContentAndDiscoveryProgress(sectionList)
                Resource.success(updated)
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Resource.loading())
            .onEach(CategoryPageViewModelLiveDataSectionsClosure3()::invoke)
            .asLiveData()

    private val mutableLiveEvent = LiveEvent<Navigation>()

    init {
        refreshSectionsOnEvent()
    }

    /**
     * Each read calls subscribe() again and wraps it in a new LiveData, so an observer should keep
     * the instance it reads.
     */
    val liveEvent: LiveData<Navigation>
        get() = mutableLiveEvent.subscribe().asLiveData()

    /**
     * Called from init, so both collectors start at construction.
     */
    private fun refreshSectionsOnEvent() {
        viewModelScope.launch {
            // throttleFirst passes at most the first position event in each 5000 ms window.
            // collectLatest cancels an unfinished handler when a newer event arrives.
            playerEvents
                .positionEvent
                .throttleFirst(windowDurationMillis = 5.seconds.inWholeMilliseconds)
                .collectLatest(CategoryPageViewModelRefreshSectionsOnEventClosure1x1(this@CategoryPageViewModel)::invoke)
        }

        viewModelScope.launch {
            playerEvents
                .playStateEvent
                .collectLatest(CategoryPageViewModelRefreshSectionsOnEventClosure2x1(this@CategoryPageViewModel)::invoke)
        }
    }

    // Play progress is only applied once some section is no longer in the loading state
    private fun refreshMyContentAndDiscoveryProgress(
        sections: List<SectionAdapterItem>,
    ): List<SectionAdapterItem> = run {
        Timber.d("Refresh my content and discovery section")
        // An empty list has no match, so it is returned unchanged.
        sections.find { sectionAdapterItem ->
            sectionAdapterItem !is SectionStatus || sectionAdapterItem.status != SectionStatus.StatusValues.LOADING
        }?.let {
            setPlugPlayProgressState(sectionList = sections)
        } ?: sections
    }

    private fun setPlugPlayProgressState(
        sectionList: List<SectionAdapterItem>,
        playState: PlayStateEvent = playerEvents.playStateEvent.value,
    ) = SectionPlayStateHelper.setPlugPlayProgressState(sectionList, playerEvents, playState)

    fun fetchCategory(categoryPageLink: String) {
        Timber.d("Fetch category page: $categoryPageLink")
        // Loading is set synchronously before the request starts. If this is called twice,
        // whichever request finishes last writes the final value.
        mutableLiveDataSections.value = Resource.loading()
        viewModelScope.launch {
            when (val result = pagesRepository.getSectionsWithUrl(pagesRepoUrl = categoryPageLink)) {
                is DataResult.Error.NoNetwork -> {
                    Timber.e(result.err, "Failed to get category list (No network)")
                    Resource.noNetwork<List<SectionAdapterItem>>()
                }

                is DataResult.Error.AppError -> {
                    Timber.e(result.err, "Failed to get category list")
                    Resource.error()
                }

                is DataResult.Success -> {
                    // tryEmit on a MutableStateFlow does not suspend, so the page id updates
                    // before the sections are stored.
                    mutablePageId.tryEmit(result.data.id)

                    // Progress is applied before news atom content is filled in. Null providers
                    // are passed for program images and last play entries.
                    val sections = PagesUiMapper.mapSections(
                        page = result.data,
                        programImageUrlProvider = null,
                        lastPlayEntryProvider = null,
                        bottomText = bottomText,
                    ).let { setPlugPlayProgressState(sectionList = it) }
                        .let { setNewsatomSectionState(sectionList = it) }

                    // A successful page that maps to no sections becomes an empty resource rather
                    // than success.
                    if (sections.isEmpty())
                        Resource.empty()
                    else
                        Resource.success(sections)
                }
            }.let {
                mutableLiveDataSections.value = it
            }
        }
    }

    private suspend fun setNewsatomSectionState(sectionList: List<SectionAdapterItem>): List<SectionAdapterItem> {
        // Sections are resolved one after another in list order. The size and order of the list
        // are kept, and only NewsAtomSection entries are replaced.
        return sectionList.map { section ->
            if (section is NewsAtomSection) {
                newsatomSectionProvider.provideNewsAtomSection(section)
            } else {
                section
            }
        }
    }

    internal fun refreshSection() {
        Timber.d("Refresh category")
        // Does nothing unless the current resource has non-null data. Otherwise it writes a
        // success resource, so the combined flow also applies plug navigation again.
        mutableLiveDataSections.value
            ?.data
            ?.let {
                viewModelScope.launch {
                    val sectionItems = setPlugPlayProgressState(it)
                    mutableLiveDataSections.value = Resource.success(sectionItems)
                }
            }
    }

    fun onLazyPlayableClicked(plug: LazyPlayablePlug) {
        viewModelScope.launch {
            // Does nothing when no navigation is returned. The map entry is updated before the
            // event is sent, so the sections already show the navigation when the view reacts.
            lazyPlayableProvider.fetchLazyPlayableToggleNavigation(plug)?.also { navigation ->
                lazyPlayablePlugSectionState.update { plugsStates -> plugsStates + Pair(plug.contentId, navigation) }
                mutableLiveEvent.send(navigation)
            }
        }
    }

    fun logGAPlugClicked(
        categoryId: String,
        programId: String,
        title: String,
    ) {
        // The arguments are passed to the event in the same positional order they are received.
        nrkGoogleAnalyticsTracker.send(
            CategoryPlugClickedEvent(
                categoryId,
                programId,
                title,
            ),
        )
    }

    fun logGaSeeAllClicked(clickLocation: String, sectionName: String) {
        nrkGoogleAnalyticsTracker.send(
            FrontPageSeeAllButtonClickedEvent(
                clickLocation,
                sectionName,
            ),
        )
    }

    fun onNewsAtomSectionClick(section: NewsAtomSection) {
        viewModelScope.launch {
            newsatomSectionProvider.getNewsAtomNavigation(config = section.config)?.also {
                // postValue is used from the coroutine. A null navigation posts nothing.
                navigationSingleLiveEvent.postValue(it)
            }
        }
    }
}
