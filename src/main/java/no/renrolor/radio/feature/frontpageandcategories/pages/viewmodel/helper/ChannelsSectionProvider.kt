/*
 * Builds and caches a flow of one channels section item for the front page, keyed by the
 * placeholder section and the periodic-refresh flag. A caller goes through
 * provideChannelsSectionFlow, which returns the cached flow when both key values match and
 * otherwise builds a new one with createFlow and stores it in currentFlow. The built flow is a
 * callbackFlow turned into a StateFlow that starts as a loading status. fetchChannelList loads
 * live channels and polls, maps them and may apply e-commerce data. setChannelSectionState then
 * applies district selections and play-history ordering, and flags whether the order changed.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ChannelSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioChannelPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.RefreshEvents
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.ChannelUiMapper
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.ECommerceMapper
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.channelhistory.ChannelHistoryRepository
import no.renrolor.radio.library.repositories.channels.ChannelsRepository
import no.renrolor.radio.library.repositories.poll.PollRepository

/**
 * Used to provide channel section flow for a given placeholderSection. First call to
 * provideChannelsSectionFlow will create a flow that is reused until passed placeholderSection or refreshPeriodically is changed.
 */
class ChannelsSectionProvider(
    private val channelsRepository: ChannelsRepository,
    private val channelHistoryRepository: ChannelHistoryRepository,
    private val pollRepository: PollRepository,
    private val playerEvents: PlayerEvents,
) {
    /**
     * Pairs the key values with the flow built for them, so a later request can be matched against
     * them with equals.
     */
    private data class ChannelsSectionFlow(
        val placeholderSection: PlaceholderSectionAdapterItem.Channels,
        val refreshPeriodically: Boolean,
        val flow: Flow<SectionAdapterItem>,
    )

    /**
     * Holds only the latest flow, so alternating between two different sections rebuilds a flow on
     * every switch.
     */
    private var currentFlow: ChannelsSectionFlow? = null

    fun provideChannelsSectionFlow(
        placeholderSection: PlaceholderSectionAdapterItem.Channels,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope,
        refreshPeriodically: Boolean = false,
    ): Flow<SectionAdapterItem> {
        return getOrCreateFlow(
            placeholderSection = placeholderSection,
            refreshEvents = refreshEvents,
            scope = scope,
            refreshPeriodically = refreshPeriodically,
        )
    }

    /**
     * The scope and refreshEvents are not part of the key, so a reused flow stays bound to the
     * scope and refresh source it was first built with.
     */
    private fun getOrCreateFlow(
        placeholderSection: PlaceholderSectionAdapterItem.Channels,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope,
        refreshPeriodically: Boolean,
    ): Flow<SectionAdapterItem> =
        currentFlow?.let {
            // A mismatch in either value drops the cached entry; for example, a cache built with
            // refreshPeriodically false is not reused for a request with true.
            if (it.refreshPeriodically != refreshPeriodically || it.placeholderSection != placeholderSection) {
                return@let null
            }
            return@let it
        }?.flow
            ?: run {
                val flow = createFlow(
                    placeholderSection = placeholderSection,
                    refreshEvents = refreshEvents,
                    scope = scope,
                    refreshPeriodically = refreshPeriodically,
                )
                // The entry is stored only after the flow is created, and it replaces any earlier
                // entry.
                currentFlow = ChannelsSectionFlow(
                    placeholderSection = placeholderSection,
                    refreshPeriodically = refreshPeriodically,
                    flow = flow,
                )
                flow
            }

    /*
    * Emits the channel section and refreshes it on player events, on refresh events and, if requested, periodically.
    * */
    private fun createFlow(
        placeholderSection: PlaceholderSectionAdapterItem.Channels,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope,
        refreshPeriodically: Boolean,
    ): StateFlow<SectionAdapterItem> =
        callbackFlow {
            // Each job is started in the producer scope, so it is cancelled when the producer
            // closes; each closure gets the producer, this provider and the placeholder section.
            launch(block = ChannelsSectionProviderCreateFlowClosure1x1(this, this@ChannelsSectionProvider, placeholderSection))
            onRefreshEvent(ChannelsSectionProviderCreateFlowClosure1x2(this, this@ChannelsSectionProvider, placeholderSection))
            refreshEvents.subscribe().onEach(
                ChannelsSectionProviderCreateFlowClosure1x3(this, this@ChannelsSectionProvider, placeholderSection),
            )
                .launchIn(this)
            // The extra job is started only when periodic refresh was requested.
            if (refreshPeriodically) {
                launch(block = ChannelsSectionProviderCreateFlowClosure1x4(this, this@ChannelsSectionProvider, placeholderSection))
            }
            // The producer suspends here until it is closed, which keeps the child jobs alive; a
            // callbackFlow block that returns without awaitClose fails. stateIn shares one
            // upstream among all collectors and keeps it running for 1000 ms after the last one
            // leaves. A new collector first sees channelLoading until something is emitted.
            awaitClose(ChannelsSectionProviderCreateFlowClosure1x5)
        }
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(1000),
                initialValue = SectionStatus.channelLoading,
            )

    /**
     * Starts one collector in the given scope: metadata events pass the unshown stages and are
     * deduplicated by a key. A burst is collapsed to its last event after 1000 ms of quiet.
     * collectLatest cancels a running onEvent when a newer event arrives.
     */
    private fun CoroutineScope.onRefreshEvent(onEvent: suspend () -> Unit) {
        launch {
            ChannelsSectionProviderOnRefreshEventInvokeSuspendInlinedFilterClosure1x1(
                ChannelsSectionProviderOnRefreshEventInvokeSuspendInlinedFilterIsInstanceClosure1x1(playerEvents.metaDataEvent)
                    .map { it as MetaDataContentEvent },
            )
                .distinctUntilChangedBy(ChannelsSectionProviderOnRefreshEventClosure1x2)
                .debounce(1000)
                .collectLatest(ChannelsSectionProviderOnRefreshEventClosure1x3(onEvent))
        }
    }

    /**
     * The result depends on the channel call: Success is mapped, AppError becomes channelFailed,
     * and NoNetwork becomes channelFailed with status NO_NETWORK.
     */
    internal suspend fun fetchChannelList(sectionPlaceHolder: PlaceholderSectionAdapterItem.Channels): SectionAdapterItem =
        when (val liveChannelResult = channelsRepository.getLiveChannels()) {
            is DataResult.Success -> {
                // Polls are requested only after channels succeed, and a poll error becomes null
                // instead of failing the section.
                val mappedSection = ChannelUiMapper.mapSection(
                    liveChannelResult.data,
                    // No poll if channel list fail
                    (pollRepository.getLiveAllPolls() as? DataResult.Success)?.data,
                    channelHistoryRepository,
                )
                // E-commerce data is applied only when both DTOs are non-null; if either is
                // missing, the mapped section is kept.
                setChannelSectionState(
                    adapterItem = if (sectionPlaceHolder.eCommercePageDto != null && sectionPlaceHolder.eCommerceSectionDto != null) {
                        ECommerceMapper.applyEcommerceToLiveSection(
                            section = mappedSection,
                            eCommercePage = sectionPlaceHolder.eCommercePageDto,
                            eCommerceSection = sectionPlaceHolder.eCommerceSectionDto,
                        )
                    } else {
                        mappedSection
                    },
                )
            }

            is DataResult.Error.AppError -> SectionStatus.channelFailed
            is DataResult.Error.NoNetwork -> SectionStatus.channelFailed.copy(status = SectionStatus.StatusValues.NO_NETWORK)
        }

    /**
     * Reads the play history once and passes only its channel ids on; any item that is not a
     * ChannelSection is returned unchanged.
     */
    private suspend fun setChannelSectionState(adapterItem: SectionAdapterItem): SectionAdapterItem {
        val channelPlayHistory = channelHistoryRepository.getHistory().map { it.channelId }
        return when (adapterItem) {

            is ChannelSection -> {
                // The ids are captured before processing for comparison; mapping keeps the count,
                // so only a new order changes them, e.g. [A, B] becoming [B, A] sets
                // orderHasChanged to true.
                val initialPlugIds = adapterItem.plugs.map { it.id }
                val sortedAndExpandedPlugs = setChannelPlugState(adapterItem, channelPlayHistory)
                val finalPlugIds = sortedAndExpandedPlugs.map { it.id }

                adapterItem.copy(
                    plugs = sortedAndExpandedPlugs,
                    orderHasChanged = finalPlugIds != initialPlugIds,
                )
            }

            else -> adapterItem
        }
    }

    /**
     * Resolves each plug's selected district, then sorts the whole list with a comparator built
     * from the play-history ids.
     */
    private suspend fun setChannelPlugState(
        adapterItem: ChannelSection,
        channelPlayHistory: List<String>,
    ): List<RadioChannelPlug> = adapterItem.plugs.map { plug ->
        if (plug.hasDistrictChannels()) {
            // This makes one suspend repository call for each plug that has district channels.
            val districtIdForPlug = channelHistoryRepository.getSelectedDistrictId(plug.id)
            // The first district whose id matches is taken; if none matches,
            // selectedDistrictChannel is set to null. The lambda parameter shadows the outer plug.
            val selectedDistrictPlug = plug.districtChannelInfo?.districtsChannel?.firstOrNull { plug -> plug.id == districtIdForPlug }
            // Update plug to have selected district from history
            plug.copy(districtChannelInfo = plug.districtChannelInfo?.copy(selectedDistrictChannel = selectedDistrictPlug))
        } else {
            // Plugs without district channels pass through unchanged and are still included in the
            // sort.
            plug
        }
    }
        .sortedWith(ChannelsSectionProviderSetChannelPlugStateInlinedSortedByClosure<RadioChannelPlug>(channelPlayHistory))
}
