/*
 * Holds and exposes the list of plugs for a single section's "see all" page, together with play
 * progress and one-off UI events. The list starts from a mapping of the given section and lives in
 * one state flow. Search-history and my-content update streams rewrite that flow.
 * seeAllSectionState joins it with player play-state events, so each emitted list carries current
 * play positions. Favorite actions send analytics, await the helper's result, and queue it as a
 * SectionEvent; the UI must call onEventConsumed once it has handled each event.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.onesectionfrontpage.viewmodel

import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import no.renrolor.radio.feature.mycontent.LiveEvent
import no.renrolor.radio.feature.frontpageandcategories.pages.view.CrossDomainFavoriteHelper
import no.renrolor.radio.feature.frontpageandcategories.pages.view.PageImpressionLoggerHelper
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.EpisodePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LazyPlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayableContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SearchHistoryPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionEvent
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.MyContentUiMapper
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.PagesUiMapper
import no.renrolor.radio.library.analytics.impression.logger.ImpressionLogger
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.analytics.snowplow.PagesAnalyticsEvents
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableNavigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateFinishedEvent
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.mycontent.MyContentGlobalEvents
import no.renrolor.radio.library.repositories.mycontent.MyContentRepository
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHistoryGlobalEvents

import timber.log.Timber

class SeeAllViewModel(
    section: SectionsPlugsAdapterItem,
    private val playerEvents: PlayerEvents,
    searchHistoryGlobalEvents: SearchHistoryGlobalEvents,
    private val myContentRepository: MyContentRepository,
    myContentGlobalEvents: MyContentGlobalEvents,
    private val nrkRadioLoginProvider: NrkRadioLoginProvider,
    private val crossDomainFavoriteHelper: CrossDomainFavoriteHelper,
    private val nrkAnalyticsTracker: NrkAnalyticsTracker,
    private val impressionLogger: ImpressionLogger
) : ViewModel() {

    /**
     * Only source of plug data; both init listeners replace its value, and seeAllSectionState
     * re-emits whenever it changes.
     */
    private val plugsState = MutableStateFlow(SeeAllMapper.mapPlugsForSeeAll(section))

    val favoriteState: StateFlow<List<FavoriteStateUI>> = crossDomainFavoriteHelper.favoriteState

    private val mutableEventsState = MutableStateFlow<List<SectionEvent>>(emptyList())
    private val mutableLiveEvent = LiveEvent<Navigation>()
    /**
     * Each read calls subscribe() and wraps the result in a new LiveData, so the view should read
     * this once and keep the reference.
     */
    val liveEvent: LiveData<Navigation>
        get() = mutableLiveEvent.subscribe().asLiveData()

    /**
     * Events build up as a list instead of overwriting one another, so two quick favorite actions
     * both reach the UI.
     */
    val eventsState: StateFlow<List<SectionEvent>> = mutableEventsState

    init {
        searchHistoryGlobalEvents.searchHistoryUpdateListener().onEach {
            // Drops only SearchHistoryPlug entries whose contentId equals the emitted value; other
            // plug types stay, even if they share that id.
            plugsState.value = plugsState.value.filterNot { plug -> plug is SearchHistoryPlug && plug.contentId == it }
        }.launchIn(viewModelScope)

        myContentGlobalEvents.myContentUpdateListener().onEach {
            // If the fetch yields nothing usable, the current list comes back and is set again
            // unchanged.
            val newSectionState = fetchMyContentList(plugsState.value)
            plugsState.value = newSectionState
        }.launchIn(viewModelScope)
    }

    /**
     * A getter, so every access builds a new flow chain. Callers should hold one reference. The
     * inner stateIn starts with null, which lets combine emit the plugs before any play event
     * arrives. distinctUntilChanged stops repeated equal play states from remapping the whole
     * list.
     */
    val seeAllSectionState: StateFlow<List<ContentPlug>>
        get() = playerEvents.playStateEvent
            .filter { playState -> playState is PlayStateActiveEvent || playState is PlayStateFinishedEvent }
            .distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
            .filter { playState -> playState == null || playState is PlayStateActiveEvent || playState is PlayStateFinishedEvent }
            .combine(plugsState) { playState, plugs ->
                updatePlugsWithPlayPosition(playState, plugs)
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * minus removes only the first element equal to the event, so an identical event queued twice
     * has to be consumed twice.
     */
    fun onEventConsumed(event: SectionEvent) {
        mutableEventsState.update { list -> list.minus(event) }
    }

    private suspend fun fetchMyContentList(plugs: List<ContentPlug>): List<ContentPlug> {
        var mappedPlugs = plugs
        if (nrkRadioLoginProvider.isUserLoggedIn()) {
            myContentRepository.getFavorites(nrkRadioLoginProvider.getUserId(), 30).run {
                when (this) {
                    is DataResult.Success -> {
                        // A null or empty favourites list keeps the previous plugs instead of
                        // clearing the page.
                        if (data.favourites?.isNotEmpty() == true) {
                            mappedPlugs = MyContentUiMapper.mapSeeAllSection(data)
                        }
                    }
                    is DataResult.Error.AppError -> Timber.d(err, "Failed to get my content list")
                    is DataResult.Error.NoNetwork -> Timber.d(err, "Failed to get my content list")
                }
            }
        }
        return mappedPlugs
    }

    /**
     * Adds the current play positions to the plugs while a play state is known.
     */
    private fun updatePlugsWithPlayPosition(playState: PlayStateEvent?, plugs: List<ContentPlug>): List<ContentPlug> {
        // A null play state means no active or finished event has arrived yet, so the plugs are
        // returned as they are.
        if (playState != null)
            return plugs.map { plug ->
                val position = getPlayPosition(plug, playState) ?: startTimePosition(plug)
                // setPlugState is reached through PagesUiMapper; it also gets the player's latest
                // position event.
                with(PagesUiMapper) {
                    plug.setPlugState(
                        position,
                        playState,
                        playerEvents.positionEvent.value
                    )
                }
            }
        else return plugs
    }

    private fun getPlayPosition(plug: ContentPlug, playState: PlayStateEvent): Int? {
        // Either navigation type supplies the media id; non-playable plugs and other navigations
        // go to the else branch.
        val mediaId = when (val navigation = (plug as? PlayableContentPlug)?.playableNavigation) {
            is PlayableNavigation -> navigation.id
            is PlayableToggleNavigation -> navigation.id
            else -> ""
        }
        // Example: an active event for media "x" returns the player's percentage only for the plug
        // whose id is "x". Finished events and other media give null, so the caller falls back to
        // the start position.
        return (playState as? PlayStateActiveEvent)
            ?.takeIf { mediaId == it.mediaId }
            ?.run { playerEvents.getCurrentPercentagePlaying(mediaId) }
    }

    private fun startTimePosition(plug: ContentPlug): Int {
        return if (plug is EpisodePlug) plug.playState.playHeadPosition else 0
    }

    fun onAddCrossDomainFavorite(plug: CrossDomainPlug) {
        // Analytics is sent synchronously before the coroutine starts, so it is recorded even if
        // the helper call later fails.
        nrkAnalyticsTracker.send(PagesAnalyticsEvents.CrossDomainUnFollowButtonTapped(plug.targetSourceMedium.name))
        viewModelScope.launch {
            // Whatever SectionEvent the helper returns is queued for the UI once the suspend call
            // finishes.
            addEvent(crossDomainFavoriteHelper.onAddCrossDomainFavorite(plug))
        }
    }

    fun onRemoveCrossDomainFavorite(plug: CrossDomainPlug) {
        nrkAnalyticsTracker.send(PagesAnalyticsEvents.CrossDomainFollowButtonTapped(plug.targetSourceMedium.name))
        viewModelScope.launch {
            addEvent(crossDomainFavoriteHelper.onRemoveCrossDomainFavorite(plug))
        }
    }

    private fun addEvent(event: SectionEvent) {
        // Appends without de-duplicating.
        mutableEventsState.update { list -> list.plus(event) }
    }

    /**
     * Only clicks on plugs that are also ContentPlug get an impression; other ClickablePlug types
     * are ignored.
     */
    fun logImpressionClick(plug: ClickablePlug) {
        (plug as? ContentPlug)
            ?.let { PageImpressionLoggerHelper.createImpression(it) }
            ?.let { impressionLogger.logClick(it) }
    }

    fun onLazyPlayableClicked(plug: LazyPlayablePlug) {
    }
}
