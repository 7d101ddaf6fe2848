/*
 * Keeps a single state flow holding the cross-domain recommendation section for a page and fills
 * it from the personalised repository. The caller passes its own coroutine scope to
 * loadCrossDomain, which sets a loading placeholder at once and then launches the fetch. The fetch
 * result overwrites the placeholder. The value is null when the section should be hidden, a mapped
 * section on success, or a failed section that tells network loss apart from other errors.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.FailedSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.LoadingSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Section
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.SectionErrorType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ViewType
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.AtomicCrossDomainUiMapper
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.personalised.PersonalisedRepository
import timber.log.Timber

class AtomicCrossDomainSectionProvider(
    private val personalisedRepository: PersonalisedRepository,
    private val nrkRadioLoginProvider: NrkRadioLoginProvider,
) {
    /**
     * Starts as null, so nothing is shown until loadCrossDomain runs for a logged-in user; a call
     * made while logged out leaves whatever value was there before.
     */
    val crossDomainFlow = MutableStateFlow<Section?>(null)

    fun loadCrossDomain(
        scope: CoroutineScope,
        sectionId: String,
        sectionName: String,
        sectionIndex: Int,
        pageRecommendationId: String,
    ) {
        if (!nrkRadioLoginProvider.isUserLoggedIn()) return

        crossDomainFlow.value =
            LoadingSectionUiModel(
                title = "Oppdag mer",
                sectionId = "CROSS_DOMAIN_SECTION_ID",
                viewType = ViewType.CROSS_DOMAIN_SECTION,
            )
        // The fetch lives in the caller's scope, so cancelling that scope leaves the loading
        // placeholder in place; if this is called again before a fetch ends, whichever fetch
        // finishes last sets the value.
        scope.launch {
            crossDomainFlow.value =
                fetchCrossDomainPages(
                    sectionId,
                    sectionName,
                    sectionIndex,
                    pageRecommendationId,
                )
        }
    }

    private suspend fun fetchCrossDomainPages(
        sectionId: String,
        sectionName: String,
        sectionIndex: Int,
        pageRecommendationId: String,
    ): Section? {
        // Login is checked again inside the coroutine, so a user who logged out after the launch
        // gets null, which replaces the loading placeholder and hides the section.
        if (!nrkRadioLoginProvider.isUserLoggedIn()) return null

        return when (
            val result =
                personalisedRepository.getCrossDomain(
                    "CrossDomainSection",
                    sectionIndex,
                    pageRecommendationId,
                    "small",
                    nrkRadioLoginProvider.getUserId(),
                )
        ) {
            is DataResult.Success -> {
                // An empty list hides the section
                if (result.data.first.plugs.isEmpty()) {
                    null
                } else {
                    // result.data is a pair: first holds the plugs checked above and is mapped
                    // together with second.
                    with(result.data) {
                        AtomicCrossDomainUiMapper.mapSection(
                            first,
                            sectionName,
                            second,
                            sectionIndex,
                            sectionId,
                        )
                    }
                }
            }

            is DataResult.Error.AppError -> {
                Timber.d(result.err, "Failed to get cross domain list")
                FailedSectionUiModel(
                    title = "Oppdag mer",
                    sectionId = "CROSS_DOMAIN_SECTION_ID",
                    viewType = ViewType.CROSS_DOMAIN_SECTION,
                    errorType = SectionErrorType.Error,
                )
            }

            is DataResult.Error.NoNetwork -> {
                // No network keeps its own error type, unlike the app-error branch, so the view
                // can show a different failure state.
                Timber.d(result.err, "Failed to get cross domain list")
                FailedSectionUiModel(
                    title = "Oppdag mer",
                    sectionId = "CROSS_DOMAIN_SECTION_ID",
                    viewType = ViewType.CROSS_DOMAIN_SECTION,
                    errorType = SectionErrorType.NoNetwork,
                )
            }
        }
    }
}
