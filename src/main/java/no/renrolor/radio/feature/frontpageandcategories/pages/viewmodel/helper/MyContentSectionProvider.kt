/*
 * Builds a live stream of the "my content" section for one placeholder. provideMyContentFlow
 * returns a state flow that starts at the loading status. It then emits the result of
 * fetchMyContentList once on start, again on every global my-content update event, and on refresh
 * events through MyContentSectionProviderCreateMyContentFlowClosure1x3. fetchMyContentList yields
 * a login teaser, a mapped favourites section, null, or a failed status. A stored flow is handed
 * back instead of a new one only while its placeholder equals the one requested.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.RefreshEvents
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.MyContentUiMapper
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.mycontent.MyContentGlobalEvents
import no.renrolor.radio.library.repositories.mycontent.MyContentRepository

import timber.log.Timber

class MyContentSectionProvider(
    private val myContentRepository: MyContentRepository,
    private val myContentGlobalEvents: MyContentGlobalEvents,
    private val nrkRadioLoginProvider: NrkRadioLoginProvider
) {
    /**
     * Last flow paired with its placeholder; getOrCreateMyContentFlow compares against it to
     * decide whether to reuse it.
     */
    private var currentFlow: MyContentSectionFlow? = null

    fun provideMyContentFlow(
        placeholderSection: PlaceholderSectionAdapterItem.MyContent,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope
    ): Flow<SectionAdapterItem?> = getOrCreateMyContentFlow(
        placeholderSection, refreshEvents, scope
    )

    /**
     * Login is checked before any repository call, so a logged-out user gets the teaser without a
     * fetch. A success with favourites maps to a section titled from the placeholder, or "Mitt
     * innhold" when the title is null. A success with a null or empty list returns null, so
     * callers must handle a missing section.
     */
    internal suspend fun fetchMyContentList(
        myContentPlaceHolderSection: PlaceholderSectionAdapterItem.MyContent
    ): SectionAdapterItem? {
        if (!nrkRadioLoginProvider.isUserLoggedIn())
            return MyContentSection.loginTeaserSection

        val userId = nrkRadioLoginProvider.getUserId()
        val favoritesResult = myContentRepository.getFavorites(userId, 30)

        return when (favoritesResult) {
            is DataResult.Success -> {
                val favoritesResponse = favoritesResult.data
                if (!favoritesResponse.favourites.isNullOrEmpty()) {
                    MyContentUiMapper.mapSection(
                        favoritesResponse,
                        myContentPlaceHolderSection,
                        myContentPlaceHolderSection.title ?: "Mitt innhold",
                        myContentPlaceHolderSection.eCommercePageDto,
                        myContentPlaceHolderSection.eCommerceSectionDto,
                    )
                } else null
            }

            is DataResult.Error.AppError -> {
                Timber.d(favoritesResult.err, "Failed to get my content list")
                return SectionStatus.myContentFailed
            }

            is DataResult.Error.NoNetwork -> {
                Timber.d(favoritesResult.err, "Failed to get my content list")
                // Both error branches log and return the failed status, but no network swaps in
                // NO_NETWORK so the two failures carry different status values.
                return SectionStatus.myContentFailed.copy(status = SectionStatus.StatusValues.NO_NETWORK)
            }
        }
    }

    private fun getOrCreateMyContentFlow(
        placeholderSection: PlaceholderSectionAdapterItem.MyContent,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope
    ): Flow<SectionAdapterItem?> {
        // Reuse needs the stored placeholder to be == to the requested one; otherwise a new flow
        // with its own fetches and listeners is built.
        return currentFlow?.flow?.takeIf { currentFlow?.placeholderSection == placeholderSection }
            ?: createMyContentFlow(
                placeholderSection,
                refreshEvents,
                scope
            )
    }

    /**
     * The callbackFlow is shared through stateIn. Subscribers first see
     * SectionStatus.myContentLoading, and the upstream keeps running for 1000 ms after the last
     * subscriber leaves. A resubscribe within that second keeps the running collectors instead of
     * starting them again.
     */
    private fun createMyContentFlow(
        placeholderSection: PlaceholderSectionAdapterItem.MyContent,
        refreshEvents: RefreshEvents,
        scope: CoroutineScope,
    ): Flow<SectionAdapterItem?> = callbackFlow<SectionAdapterItem?> {
        // The first fetch runs in its own coroutine, so the update and refresh listeners below are
        // attached without waiting for it.
        launch {
            send(fetchMyContentList(placeholderSection))
        }
        myContentGlobalEvents.myContentUpdateListener()
            .onEach { send(fetchMyContentList(placeholderSection)) }
            .launchIn(this)
        refreshEvents.subscribe()
            .onEach(
                MyContentSectionProviderCreateMyContentFlowClosure1x3(
                    this,
                    this@MyContentSectionProvider,
                    placeholderSection
                )
            )
            .launchIn(this)
        // Suspends so the producer and the collectors launched in it stay alive until the flow is
        // cancelled.
        awaitClose(MyContentSectionProviderCreateMyContentFlowClosure1x4)
    }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(1000L),
        SectionStatus.myContentLoading
    )

    /**
     * Pairs a shared flow with the placeholder it was built from, which is the key checked for
     * reuse.
     */
    private data class MyContentSectionFlow(
        val placeholderSection: PlaceholderSectionAdapterItem.MyContent,
        val flow: StateFlow<SectionAdapterItem>
    )

}
