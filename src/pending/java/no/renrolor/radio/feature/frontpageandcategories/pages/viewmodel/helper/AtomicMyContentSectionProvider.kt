/*
 * Holds the state of the followed-programmes section and refreshes it from the user's manual
 * favourites. The flow starts with a loading placeholder. fetchMyContentList replaces it with a
 * login teaser for logged-out users, null to hide the section when there are no favourites, a
 * mapped section, or a failed section. listenToMyContentGlobalEvents reruns the same fetch with
 * the same arguments each time the global update listener emits, so it must be collected in a
 * coroutine the caller keeps alive.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.FailedSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.LoadingSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.LoginTeaserSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Section
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.SectionErrorType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ViewType
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.AtomicMyContentUiMapper
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.mycontent.MyContentGlobalEvents
import no.renrolor.radio.library.repositories.mycontent.MyContentRepository
import timber.log.Timber

class AtomicMyContentSectionProvider(
    private val myContentRepository: MyContentRepository,
    private val myContentGlobalEvents: MyContentGlobalEvents,
    private val nrkRadioLoginProvider: NrkRadioLoginProvider,
) {
    /**
     * This is the only place the loading state is set; a later fetch keeps the previous value on
     * screen until its result replaces it.
     */
    private val _myContentFlow =
        MutableStateFlow<Section?>(
            LoadingSectionUiModel(
                title = "Programmer du følger",
                sectionId = "MY_CONTENT_SECTION_ID",
                viewType = ViewType.MY_CONTENT_SECTION,
            ),
        )
    val myContentFlow: StateFlow<Section?> = _myContentFlow.asStateFlow()

    suspend fun listenToMyContentGlobalEvents(
        sectionId: String,
        sectionName: String?,
        sectionPosition: Int,
        pageRecommendationId: String,
    ) {
        // Suspends for as long as the event flow keeps running; each event is handled in turn
        // inside collect, so fetches started by this listener never overlap.
        myContentGlobalEvents.myContentUpdateListener().collect {
            fetchMyContentList(
                sectionId,
                sectionName,
                sectionPosition,
                pageRecommendationId,
            )
        }
    }

    suspend fun fetchMyContentList(
        sectionId: String,
        sectionName: String?,
        sectionPosition: Int,
        pageRecommendationId: String,
    ) {
        // Logged-out users get a teaser instead of a hidden section, and no repository call is
        // made.
        if (!nrkRadioLoginProvider.isUserLoggedIn()) {
            _myContentFlow.value =
                LoginTeaserSectionUiModel(
                    title = "Programmer du følger",
                    sectionId = "MY_CONTENT_SECTION_ID",
                    viewType = ViewType.MY_CONTENT_SECTION,
                )
            return
        }

        // Every branch of the when assigns a value, so an error replaces any list shown before
        // rather than keeping it.
        _myContentFlow.value =
            when (val result = myContentRepository.getManualFavorites(nrkRadioLoginProvider.getUserId(), 30)) {
                is DataResult.Success -> {
                    // No favourites hides the section
                    if (result.data.favourites.isNullOrEmpty()) {
                        null
                    } else {
                        // sectionName may be null here; it is handed to the mapper unchanged.
                        AtomicMyContentUiMapper.mapSection(
                            result.data,
                            sectionName,
                            sectionId,
                            sectionPosition,
                            pageRecommendationId,
                        )
                    }
                }
                is DataResult.Error.AppError -> {
                    Timber.d(result.err, "Failed to get my content list")
                    FailedSectionUiModel(
                        title = "Programmer du følger",
                        sectionId = "MY_CONTENT_SECTION_ID",
                        viewType = ViewType.MY_CONTENT_SECTION,
                        errorType = SectionErrorType.Error,
                    )
                }
                is DataResult.Error.NoNetwork -> {
                    // NoNetwork is also given SectionErrorType.Error here, so the view shows the
                    // same failure as for an app error.
                    Timber.d(result.err, "Failed to get my content list")
                    FailedSectionUiModel(
                        title = "Programmer du følger",
                        sectionId = "MY_CONTENT_SECTION_ID",
                        viewType = ViewType.MY_CONTENT_SECTION,
                        errorType = SectionErrorType.Error,
                    )
                }
            }
    }
}
