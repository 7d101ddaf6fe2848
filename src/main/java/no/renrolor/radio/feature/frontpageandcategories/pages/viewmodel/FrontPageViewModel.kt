/*
 * Turns the front page into a live list of sections for the UI. fetchPage stores one flow per
 * section in pageSections. sections combines those flows with the login-teaser flag, the lazily
 * fetched play navigations and the player's state and position, and exposes the result as
 * LiveData. The placeholder sections' provider flows share one RefreshEvents, and the categories
 * flow restarts whenever its request counter changes. User actions either update one of the
 * private state flows, which makes sections emit again, or go out through the navigation and event
 * streams.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.frontpageandcategories.pages.view.CrossDomainFavoriteHelper
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LazyPlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionEvent
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionRequestType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.ChannelsSectionProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.CrossDomainSectionProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.LazyPlayableProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.MyContentSectionProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.NewsatomSectionProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.PersonalisedSectionProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.CategoryUiMapper
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.PagesUiMapper
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.SectionPlayStateHelper
import no.renrolor.radio.feature.mycontent.LiveEvent
import no.renrolor.radio.feature.program.SingleLiveEvent
import no.renrolor.radio.feature.search.viewmodel.Resource
import no.renrolor.radio.library.analytics.google.FrontPageSeeAllButtonClickedEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.analytics.snowplow.PagesAnalyticsEvents
import no.renrolor.radio.library.devloperhelper.ext.throttleFirst
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.categories.CategoriesRepository
import no.renrolor.radio.library.repositories.menu.ShareActivityBottomText
import no.renrolor.radio.library.repositories.pages.PagesRepository
import no.renrolor.radio.library.repositories.recommendationid.RecommendationIdStorage
import timber.log.Timber

/** The page shown on the front page tab. */
const val FRONT_PAGE_LINK = "radio/pages/discover"

/**
 * The front page: the sections of the page, with the live channels, the user's favourites and the
 * recommendations filled in where the page has placeholders for them, and the categories below.
 * Each section keeps itself up to date; the plugs follow what the player plays.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FrontPageViewModel(
    private val pagesRepository: PagesRepository,
    private val categoriesRepository: CategoriesRepository,
    private val playerEvents: PlayerEvents,
    private val nrkGoogleAnalyticsTracker: NrkGoogleAnalyticsTracker,
    private val nrkAnalyticsTracker: NrkAnalyticsTracker,
    private val newsatomSectionProvider: NewsatomSectionProvider,
    private val lazyPlayableProvider: LazyPlayableProvider,
    private val channelsSectionProvider: ChannelsSectionProvider,
    private val myContentSectionProvider: MyContentSectionProvider,
    private val personalisedSectionProvider: PersonalisedSectionProvider,
    private val crossDomainSectionProvider: CrossDomainSectionProvider,
    private val crossDomainFavoriteHelper: CrossDomainFavoriteHelper,
    private val recommendationIdStorage: RecommendationIdStorage,
    private val bottomText: ShareActivityBottomText,
) : ViewModel() {

    /**
     * Passed to the channels, my-content, personalised and cross-domain providers; onSectionRetry
     * sends its refresh requests through it.
     */
    private val refreshEvents = RefreshEvents()
    /**
     * Holds one flow per section rather than the sections themselves, so each section can update
     * on its own; it is Loading until fetchPage stores a result.
     */
    private val pageSections = MutableStateFlow<Resource<List<Flow<SectionAdapterItem?>>>>(Resource.loading())
    /**
     * The value counts categories retries; only changes to it matter, since each change restarts
     * the categories fetch.
     */
    private val categoriesRequests = MutableStateFlow(0)
    /**
     * Once true, it stays true for this view model's lifetime; sections uses it to drop the login
     * teaser.
     */
    private val loginTeaserDismissed = MutableStateFlow(false)
    /**
     * Play navigations fetched for lazy plugs, keyed by contentId; a later fetch for the same id
     * replaces the earlier entry.
     */
    private val lazyPlayablePlugSectionState = MutableStateFlow<Map<String, PlayableToggleNavigation>>(emptyMap())
    private val mutableLiveEvent = LiveEvent<Navigation>()
    /**
     * Events waiting to be shown, oldest first; the UI removes each one through onEventConsumed.
     */
    private val mutableEventsState = MutableStateFlow<List<SectionEvent>>(emptyList())

    /**
     * A new random id for each view model instance.
     */
    val screenUUID: UUID = UUID.randomUUID()
    val navigationSingleLiveEvent = SingleLiveEvent<Navigation>()
    /**
     * The favourites helper's own StateFlow, passed through unchanged.
     */
    val favoriteState: StateFlow<List<FavoriteStateUI>> = crossDomainFavoriteHelper.favoriteState
    val eventsState: StateFlow<List<SectionEvent>> = mutableEventsState
    val newsAtomErrors: Flow<Int> = newsatomSectionProvider.subscribeErrors(viewModelScope)

    /**
     * Computed on every read: each read calls subscribe() again and wraps the result in a new
     * LiveData.
     */
    val liveEvent: LiveData<Navigation>
        get() = mutableLiveEvent.subscribe().asLiveData()

    /**
     * stateIn with Eagerly starts collecting when the view model is built, with Loading as the
     * first value. Each new pageSections value replaces the whole pipeline below and cancels the
     * old section flows. A resource without data passes only its status on, through
     * withoutSections.
     */
    val sections: LiveData<Resource<List<SectionAdapterItem>>> = pageSections
        .flatMapLatest { resource ->
            val sectionFlows = resource.data ?: return@flatMapLatest flowOf(resource.withoutSections())
            // combine emits only after every section flow has emitted once, and then again
            // whenever any of them emits; null sections are dropped. The list is never empty,
            // because fetchPage always appends the categories flow. Three steps follow in order. A
            // dismissed teaser removes MyContentSections that show it. The lazy play navigations
            // are written into the plugs. A play state and a throttled position, with a window of
            // 5.seconds = 5000 ms, must each have arrived before Resource.success carries the play
            // progress.
            combine(sectionFlows) { sections -> sections.filterNotNull() }
                .combine(loginTeaserDismissed) { sections, dismissed ->
                    if (dismissed) sections.filterNot { it is MyContentSection && it.loginTeaser == MyContentSection.LoginTeaser.ShowingLoginTeaser } else sections
                }
                .combine(lazyPlayablePlugSectionState) { sections, lazyPlayablePlugs ->
                    SectionPlayStateHelper.setLazyPlayablePlugNavigationState(sections, lazyPlayablePlugs).filterIsInstance<SectionAdapterItem>()
                }
                .let { sectionsFlow ->
                    combine(
                        sectionsFlow,
                        playerEvents.playStateEvent,
                        playerEvents.positionEvent.throttleFirst(windowDurationMillis = 5.seconds.inWholeMilliseconds),
                    ) { sections, playState, positionEvent ->
                        Resource.success(SectionPlayStateHelper.setPlugPlayProgressState(sections, playerEvents, playState, positionEvent))
                    }
                }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Resource.loading())
        .asLiveData()

    /**
     * Runs after the property initialisers above it, so sections is already collecting when the
     * first load starts.
     */
    init {
        fetchPage()
    }

    /**
     * Also used to reload. It first resets to Loading, which makes sections drop the current
     * section flows, then launches the fetch.
     */
    fun fetchPage() {
        pageSections.value = Resource.loading()
        viewModelScope.launch {
            pageSections.value = when (val result = pagesRepository.getSectionsWithUrl(pagesRepoUrl = FRONT_PAGE_LINK)) {
                is DataResult.Success -> {
                    // The page's recommendationId, when present, is stored before mapping; when it
                    // is absent, the stored value is not touched here.
                    result.data.recommendationId?.let(recommendationIdStorage::setRecommendationId)
                    // For the front page, both the image-url provider and the last-play provider
                    // are null.
                    val sections = PagesUiMapper.mapPage(
                        page = result.data,
                        programImageUrlProvider = null,
                        lastPlayEntryProvider = null,
                        bottomText = bottomText,
                    )
                    // An empty mapped page becomes Empty, with no categories either. Otherwise the
                    // categories flow is appended after the page's sections, so it always comes
                    // last.
                    if (sections.isEmpty()) Resource.empty() else Resource.success(sections.map(::sectionFlow) + categoriesSectionFlow())
                }
                is DataResult.Error.NoNetwork -> {
                    // No network and an app error are logged alike but end as different statuses:
                    // NoNetwork here, Error below.
                    Timber.e(result.err, "Failed to get the front page (No network)")
                    Resource.noNetwork()
                }
                is DataResult.Error.AppError -> {
                    Timber.e(result.err, "Failed to get the front page")
                    Resource.error()
                }
            }
        }
    }

    /**
     * Chooses how each mapped section stays up to date. Placeholders get a provider flow, and only
     * channels pass refreshPeriodically = true. News atoms get no refreshEvents. Ordinary adapter
     * items emit once, and anything else emits null, which sections drops. The specific cases come
     * before the SectionAdapterItem branch, so any of them that is also a SectionAdapterItem still
     * gets its provider.
     */
    private fun sectionFlow(section: SectionItem): Flow<SectionAdapterItem?> = when (section) {
        is PlaceholderSectionAdapterItem.Channels ->
            channelsSectionProvider.provideChannelsSectionFlow(section, refreshEvents, viewModelScope, refreshPeriodically = true)
        is PlaceholderSectionAdapterItem.MyContent -> myContentSectionProvider.provideMyContentFlow(section, refreshEvents, viewModelScope)
        is PlaceholderSectionAdapterItem.Personalised -> personalisedSectionProvider.providePersonalisedFlow(section, refreshEvents, viewModelScope)
        is PlaceholderSectionAdapterItem.CrossDomain -> crossDomainSectionProvider.provideCrossDomainFlow(section, refreshEvents, viewModelScope)
        is NewsAtomSection -> newsatomSectionProvider.provideNewsAtomSectionFlow(section, viewModelScope)
        is SectionAdapterItem -> flowOf(section)
        else -> flowOf(null)
    }

    /** The categories below the page's sections. */
    private fun categoriesSectionFlow(): Flow<SectionAdapterItem?> = categoriesRequests.flatMapLatest {
        // Each new categoriesRequests value cancels a fetch in progress and starts another, and
        // the first fetch uses the value 0. onStart emits categoryLoading first, so this flow has
        // a value at once. A failure becomes a failed categories section, not a page error; with
        // no network it is the same section with status NO_NETWORK. Each call builds a new flow,
        // so a page reload fetches the categories again.
        flow {
            emit(
                when (val result = categoriesRepository.getCategories()) {
                    is DataResult.Success -> CategoryUiMapper.mapSections(result.data, bottomText)
                    is DataResult.Error.NoNetwork -> SectionStatus.categoryFailed.copy(status = SectionStatus.StatusValues.NO_NETWORK)
                    is DataResult.Error.AppError -> SectionStatus.categoryFailed
                },
            )
        }.onStart { emit(SectionStatus.categoryLoading) }
    }

    /** Retries the section that failed to load: the page itself, the categories, or a section filled in by the app. */
    fun onSectionRetry(requestType: SectionRequestType) {
        // DISCOVER reloads the whole page. CATEGORY raises the counter, for example from 2 to 3; a
        // StateFlow ignores a value equal to its current one, so the increment is what makes each
        // retry count. Any other type sends one refresh with showLoading = true through the
        // RefreshEvents shared by the four providers.
        when (requestType) {
            SectionRequestType.DISCOVER -> fetchPage()
            SectionRequestType.CATEGORY -> categoriesRequests.update { it + 1 }
            else -> viewModelScope.launch { refreshEvents.send(SectionRefreshRequest(showLoading = true)) }
        }
    }

    /**
     * Nothing in this class sets it back; only a new view model shows the teaser again.
     */
    fun onLoginTeaserDismissed() {
        loginTeaserDismissed.value = true
    }

    /**
     * Fetches the plug's play navigation on click, and a null result does nothing. Otherwise the
     * navigation is first stored under plug.contentId, which updates the plugs in sections, and
     * only then sent on liveEvent.
     */
    fun onLazyPlayableClicked(plug: LazyPlayablePlug) {
        viewModelScope.launch {
            lazyPlayableProvider.fetchLazyPlayableToggleNavigation(plug)?.also { navigation ->
                lazyPlayablePlugSectionState.update { plugsStates -> plugsStates + Pair(plug.contentId, navigation) }
                mutableLiveEvent.send(navigation)
            }
        }
    }

    /**
     * The navigation is fetched from the section's config; when it is null nothing is posted, and
     * otherwise postValue hands it to navigationSingleLiveEvent.
     */
    fun onNewsAtomSectionClick(section: NewsAtomSection) {
        viewModelScope.launch {
            newsatomSectionProvider.getNewsAtomNavigation(config = section.config)?.also {
                navigationSingleLiveEvent.postValue(it)
            }
        }
    }

    /**
     * The analytics event goes out at once, before the favourite change is tried. The event the
     * helper returns, whether Error or Message, is then queued for the UI.
     */
    fun onAddCrossDomainFavorite(plug: CrossDomainPlug) {
        nrkAnalyticsTracker.send(PagesAnalyticsEvents.CrossDomainFollowButtonTapped(plug.targetSourceMedium.name))
        viewModelScope.launch { addEvent(crossDomainFavoriteHelper.onAddCrossDomainFavorite(plug)) }
    }

    /**
     * Same order as adding: first the analytics event, then the helper's result is queued.
     */
    fun onRemoveCrossDomainFavorite(plug: CrossDomainPlug) {
        nrkAnalyticsTracker.send(PagesAnalyticsEvents.CrossDomainUnFollowButtonTapped(plug.targetSourceMedium.name))
        viewModelScope.launch { addEvent(crossDomainFavoriteHelper.onRemoveCrossDomainFavorite(plug)) }
    }

    /**
     * List.minus removes only the first element equal to event, so two equal queued events need
     * two calls.
     */
    fun onEventConsumed(event: SectionEvent) {
        mutableEventsState.update { list -> list.minus(event) }
    }

    /**
     * Appends to the end, so events are shown in the order they were added.
     */
    private fun addEvent(event: SectionEvent) {
        mutableEventsState.update { list -> list.plus(event) }
    }

    /**
     * Maps a resource that has no sections to the same status with the sections list type. Any
     * status not listed becomes an error, including a success whose data is null.
     */
    private fun Resource<*>.withoutSections(): Resource<List<SectionAdapterItem>> = when (status) {
        Resource.Status.LOADING -> Resource.loading()
        Resource.Status.NO_NETWORK -> Resource.noNetwork()
        Resource.Status.EMPTY -> Resource.empty()
        else -> Resource.error()
    }

    /**
     * Reports a see-all tap, with where it happened and the section's name, to the Google
     * analytics tracker.
     */
    fun logGaSeeAllClicked(clickLocation: String, sectionName: String) {
        nrkGoogleAnalyticsTracker.send(FrontPageSeeAllButtonClickedEvent(clickLocation, sectionName))
    }
}
