/*
 * Produces a personalised section item for a page as a hot state flow that starts with a loading
 * placeholder, then emits one fetch result and a fresh result for each refresh event. A fetch
 * checks the login provider and the recommendation id storage, calls the repository, and turns a
 * non-empty list of plugs into a section through PersonalisedUiMapper. Null is emitted when the
 * user is logged out, the stored id equals "defaultvalue", no plugs come back, or an app error
 * occurs.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.RefreshEvents
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.PersonalisedUiMapper
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.personalised.PersonalisedRepository
import no.renrolor.radio.library.repositories.recommendationid.RecommendationIdStorage

import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

class PersonalisedSectionProvider(
    private val personalisedRepository: PersonalisedRepository,
    private val nrkRadioLoginProvider: NrkRadioLoginProvider,
    private val recommendationIdStorage: RecommendationIdStorage
) {

    fun providePersonalisedFlow(
        placeholderSection: PlaceholderSectionAdapterItem.Personalised,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope
    ): Flow<SectionAdapterItem?> {
        // Nothing is cached, so each call builds a separate flow that runs its own initial fetch.
        return getOrCreatePersonalisedFlow(placeholderSection, refreshEvents, scope)
    }

    suspend fun fetchPersonalisedPages(personalisedSection: PlaceholderSectionAdapterItem.Personalised): SectionAdapterItem? {
        Timber.d("fetching personalised pages user logged in: ${nrkRadioLoginProvider.isUserLoggedIn()} recommendationId: ${recommendationIdStorage.getRecommendationId()}")
        // Both checks run again after the log line, so the login provider and the storage are each
        // read twice per fetch.
        return if (nrkRadioLoginProvider.isUserLoggedIn() && recommendationIdStorage.getRecommendationId() != "defaultvalue") {
            val userId = nrkRadioLoginProvider.getUserId()
            when (val listResult = personalisedRepository.getPersonalised(
                personalisedSection.placeholderType,
                personalisedSection.positionIndex,
                personalisedSection.pageRecommendationId,
                "small",
                userId)) {
                is DataResult.Success -> {
                    Timber.d("fetching personalised success with data ${listResult.data}")
                    val result = listResult.data
                    // A null list and an empty list both yield null.
                    if (result.plugs?.isNotEmpty() == true) {
                        val title = personalisedSection.title
                        // The fallback title is used only when the placeholder's title is null.
                        PersonalisedUiMapper.mapSection(
                            result,
                            title ?: "Basert på din lytting",
                            personalisedSection.eCommercePageDto,
                            personalisedSection.eCommercePersonalisedDto,
                            personalisedSection
                        )
                    } else {
                        null
                    }
                }
                is DataResult.Error.AppError -> {
                    // An app error hides the section by returning null.
                    Timber.d(listResult.err, "Failed to get personalised list")
                    null
                }
                is DataResult.Error.NoNetwork -> {
                    Timber.d(listResult.err, "Failed to get personalised list")
                    // A missing network returns a failed-status item instead of null, so it is
                    // handled differently from an app error.
                    SectionStatus.personalisedFailed.copy(
                        status = SectionStatus.StatusValues.NO_NETWORK
                    )
                }
            }
        } else {
            null
        }
    }

    private fun getOrCreatePersonalisedFlow(
        placeholderSection: PlaceholderSectionAdapterItem.Personalised,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope
    ): Flow<SectionAdapterItem?> {
        return createPersonalisedFlow(placeholderSection, refreshEvents, scope)
    }

    /**
     * stateIn shares one upstream among all collectors and starts with personalisedLoading. It
     * stops the upstream 1000 ms after the last collector leaves, and a later collector restarts
     * it, which runs a new initial fetch.
     */
    private fun createPersonalisedFlow(
        placeholderSection: PlaceholderSectionAdapterItem.Personalised,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope
    ): Flow<SectionAdapterItem?> = callbackFlow<SectionAdapterItem?> {
        Timber.d("create personalised pages flow")
        // The initial fetch runs in its own coroutine, so the refresh subscription below starts
        // without waiting for the network. A refresh that finishes first can therefore emit before
        // the initial result.
        launch { send(fetchPersonalisedPages(placeholderSection)) }
        refreshEvents.subscribe().onEach { refreshRequest ->
            Timber.d("refresh event received")
            // Without showLoading, the previous item stays visible until the new result arrives.
            if (refreshRequest.showLoading) {
                send(SectionStatus.personalisedLoading)
            }
            send(fetchPersonalisedPages(placeholderSection))
        }.launchIn(this)

        // This suspends the producer so the channel stays open. Without it the builder would
        // return and close the flow after the launches. Closing cancels both launched children.
        awaitClose {
            Timber.v("Torn down personalised pages provider")
        }
    }.stateIn(scope, SharingStarted.WhileSubscribed(1.seconds.inWholeMilliseconds), SectionStatus.personalisedLoading)
}
