/*
 * Builds a flow for a cross-domain placeholder section, using the personalised repository and the
 * login state. The public method passes through two private wrappers to createCrossDomainFlow.
 * That method fetches once on start and again on every refresh event, and turns each repository
 * result into a section item or null. The resulting state flow lives in the caller's scope and
 * starts with the loading status.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.RefreshEvents
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.CrossDomainUiMapper
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.personalised.PersonalisedRepository
import timber.log.Timber

class CrossDomainSectionProvider(
    private val personalisedRepository: PersonalisedRepository,
    private val nrkRadioLoginProvider: NrkRadioLoginProvider
) {

    fun provideCrossDomainFlow(
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope
    ): Flow<SectionAdapterItem?> {
        // Each call builds a new shared flow. Nothing is kept or reused between calls.
        return getOrCreateCrossDomainFlow(
            placeholderSection = placeholderSection,
            refreshEvents = refreshEvents,
            scope = scope
        )
    }

    private fun getOrCreateCrossDomainFlow(
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope
    ): Flow<SectionAdapterItem?> {
        return createCrossDomainFlow(
            placeholderSection = placeholderSection,
            refreshEvents = refreshEvents,
            scope = scope
        )
    }

    /**
     * stateIn with WhileSubscribed(1000) keeps the upstream running for one second after the last
     * collector leaves, so a quick resubscribe reuses it. A later restart runs the initial fetch
     * again.
     */
    private fun createCrossDomainFlow(
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope
    ): Flow<SectionAdapterItem?> = callbackFlow<SectionAdapterItem?> {
        // The initial fetch runs in its own coroutine, so the refresh subscription below starts
        // without waiting. An early refresh result may therefore arrive before the initial one.
        launch { send(fetchCrossDomainPages(placeholderSection)) }
        refreshEvents.subscribe().onEach { request ->
            if (request.showLoading) {
                // Loading is sent only when the request asks for it. Silent refreshes keep the
                // previous section visible until the new result replaces it.
                send(SectionStatus.crossDomainLoading)
            }
            send(fetchCrossDomainPages(placeholderSection))
        }.launchIn(this)
        // Keeps the callbackFlow open until collection is cancelled, which also cancels both
        // launched children. Without it, callbackFlow fails once the block returns.
        awaitClose { }
    }.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(
            stopTimeoutMillis = 1000
        ),
        initialValue = SectionStatus.crossDomainLoading
    )

    private suspend fun fetchCrossDomainPages(crossDomainSection: PlaceholderSectionAdapterItem.CrossDomain): SectionAdapterItem? {
        // Logged-out users get null and no request is made.
        if (!nrkRadioLoginProvider.isUserLoggedIn()) return null

        val placeholderType = crossDomainSection.placeholderType
        val positionIndex = crossDomainSection.positionIndex
        val pageRecommendationId = crossDomainSection.pageRecommendationId
        return when (val result = personalisedRepository.getCrossDomain(
            placeholderType,
            positionIndex,
            pageRecommendationId,
            "small",
            nrkRadioLoginProvider.getUserId()
        )) {
            is DataResult.Success -> {
                val (crossDomainResponse, lastCached) = result.data
                // An empty plug list gives null, so no empty section is shown.
                if (crossDomainResponse.plugs.isNotEmpty()) {
                    // Sections without a title get a fixed default title.
                    CrossDomainUiMapper.mapSection(
                        crossDomainResponse = crossDomainResponse,
                        sectionTitle = crossDomainSection.title ?: "Oppdag mer",
                        placeholderSection = crossDomainSection,
                        lastCached = lastCached
                    )
                } else null
            }
            is DataResult.Error.AppError -> {
                Timber.d(result.err, "Failed to get cross domain list")
                null
            }
            is DataResult.Error.NoNetwork -> {
                Timber.d(result.err, "Failed to get cross domain list")
                // Missing network gives a failed status marked NO_NETWORK, while app errors give
                // null and hide the section.
                SectionStatus.crossDomainFailed.copy(status = SectionStatus.StatusValues.NO_NETWORK)
            }
        }
    }
}
