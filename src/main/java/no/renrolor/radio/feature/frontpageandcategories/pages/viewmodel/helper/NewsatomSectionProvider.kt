/*
 * Builds the news-atom section for the front page. It turns repository data into a playable
 * news-atom playlist, and reports failures as string resource ids on a shared error state.
 * getOrCreateFlow keeps a single cached section flow and rebuilds it whenever a different section
 * is requested. createNewsatomSectionFlow wraps a closure, given this provider and the section,
 * into a StateFlow that starts with the section itself. getNewsAtomNavigation writes error ids
 * that subscribeErrors delivers, and hasNewNewsAtoms decides which UI state provideNewsAtomSection
 * attaches.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomConfig
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSectionUI
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableNewsAtomNavigation
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.models.ChromeCastState
import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.newsatom.EmbeddedDto
import no.renrolor.radio.library.repositories.newsatom.NewsAtomPlaylistDto
import no.renrolor.radio.library.repositories.newsatom.NewsAtomProgressDto
import no.renrolor.radio.library.repositories.newsatom.NewsAtomRepository

class NewsatomSectionProvider(private val newsAtomRepository: NewsAtomRepository,
                              castStateFlow: StateFlow<ChromeCastState>,
                              internal val playlistEvents: PlaylistEvents) {

    data class NewsatomSectionFlow(val section: NewsAtomSection,
                                   val flow: Flow<NewsAtomSection>)

    /**
     * Holds only the most recent section and its flow, so switching back and forth between two
     * sections builds a new flow on every switch.
     */
    private var currentFlow: NewsatomSectionFlow? = null
    /**
     * A MutableStateFlow ignores a write of the value it already holds. Writing -1 back after each
     * delivered error lets the same error id be emitted again later.
     */
    private val errorsFlow = MutableStateFlow<Int>(-1)


    private val castStateFlow: StateFlow<ChromeCastState>


    init {
        this.castStateFlow = castStateFlow
    }

    fun provideNewsAtomSectionFlow(section: NewsAtomSection, scope: CoroutineScope): Flow<NewsAtomSection> =
         getOrCreateFlow(section, scope)

    /**
     * After each value passes the closure, the state is reset to -1. The result is shared lazily
     * with no replay, so a subscriber never receives errors that were emitted before it
     * subscribed.
     */
    fun subscribeErrors(scope: CoroutineScope): Flow<Int> = NewsatomSectionProviderSubscribeErrorsInlinedFilterNotClosure(errorsFlow).onEach { errorsFlow.value = -1 }.shareIn(scope, SharingStarted.Lazily, 0)
    suspend fun getNewsAtomNavigation(config: NewsAtomConfig): Navigation? {
        // This check runs before any repository call, so nothing is fetched while casting is
        // connected.
        if(castStateFlow.value == ChromeCastState.CONNECTED){
            errorsFlow.value = R.string.error_casting_newsatom_not_supported

            return null
        }

        // An empty episode list is treated as a failure and gets the same message as AppError, so
        // no playlist is ever built from zero atoms.
        val newsAtoms: EmbeddedDto? = when (val result = newsAtomRepository.getNewsAtoms()) {
            is DataResult.Success<NewsAtomPlaylistDto> -> {
                if (result.data.embedded.episodes.isEmpty()) {
                    errorsFlow.value = R.string.error_something_went_wrong_atoms
                    null
                } else {
                    result.data.embedded
                }
            }
            is DataResult.Error.AppError -> {
                errorsFlow.value = R.string.error_something_went_wrong_atoms
                null
            }
            is DataResult.Error.NoNetwork -> {
                errorsFlow.value = R.string.error_no_network_atoms
                null
            }
        }

        newsAtoms?.let { news ->

            val progressDtos: List<NewsAtomProgressDto>? = when (val progressResult = newsAtomRepository.getNewsAtomProgress(news.episodes.map { it.id })) {
                is DataResult.Success -> {
                    progressResult.data
                }
                is DataResult.Error.AppError -> {
                    null
                }
                is DataResult.Error.NoNetwork -> {
                    null
                }
            }

            // The playlist order is: the sorted atoms, then the tail item, then an OnDemand item
            // for the first playNextIds entry if one exists. For example, two atoms and
            // playNextIds ["x"] give [atom, atom, tail, OnDemand(x)].
            return PlayableNewsAtomNavigation(
                Playlist.NewsAtom(
                    news.episodes.associateWith { newsAtomDto ->
                        progressDtos?.find { progressDto ->
                            progressDto.id == newsAtomDto.id
                        }
                    }.map {
                        PlaylistMedia.NewsAtom(
                            mediaId = "radioclip/news/${it.key.id}",
                            atomId = it.key.id,
                            title = it.key.titles.title?:"",
                            fullyPlayed = it.value != null
                        )
                    }
                        .sortedWith(NewsatomSectionProviderGetNewsAtomNavigationInlinedSortedByDescendingClosure<PlaylistMedia.NewsAtom>())
                        .plus(PlaylistMedia.NewsAtomTail(
                            mediaId = "radioclip/news/${news.tail.id}",
                            playNextImageUrl = config.playNextImage
                        ))
                        .let { newsAtomPlaylistItems ->
                            config.playNextIds.firstOrNull()?.let { playNextId ->
                                newsAtomPlaylistItems.plus(PlaylistMedia.OnDemand(mediaId = playNextId))
                            } ?: newsAtomPlaylistItems
                        }
                )
            )
        }
        // Reached only when fetching the atoms failed or returned no episodes, and in that case an
        // error id has already been set.
        return null
    }
    suspend fun provideNewsAtomSection(section: NewsAtomSection) : NewsAtomSection {
        val hasFreshNewsAtoms = hasNewNewsAtoms()

        val sectionStatus = when (hasFreshNewsAtoms) {
            true -> {
                NewsAtomSectionUI.NewAtoms(title = section.config.title)
            }

            else -> {
                NewsAtomSectionUI.NoNewAtoms
            }
        }

        return section.copy(newsAtomUI = sectionStatus)
    }
    /**
     * Compares counts, not ids. For example, 5 atom ids and 3 progress records gives true. A
     * failed progress call yields an empty list, which gives true whenever any atoms exist.
     */
    internal suspend fun hasNewNewsAtoms(): Boolean {
        val newsAtomIds: List<String> = when (val result = newsAtomRepository.getNewsAtoms()) {
            is DataResult.Success<NewsAtomPlaylistDto> -> {
                result.data.embedded.episodes.map { it.id }
            }

            else -> {
                emptyList()
            }
        }

        // Returning early here skips the progress request when the fetch failed or returned no
        // episodes.
        if (newsAtomIds.isEmpty()) return false
        val newsAtomProgress: List<NewsAtomProgressDto> = when (val result = newsAtomRepository.getNewsAtomProgress(newsAtomIds)) {
            is DataResult.Success -> {
                result.data
            }

            else -> {
                emptyList()
            }
        }


        return newsAtomIds.size > newsAtomProgress.size
    }
    private fun getOrCreateFlow(section: NewsAtomSection, scope: CoroutineScope): Flow<NewsAtomSection> {
        val currentFlow = this.currentFlow
        // Sections are compared with ==. NewsAtomSection supports copy, so this is a structural
        // comparison, and an equal but separate section still reuses the cached flow.
        if(currentFlow!=null && currentFlow.section == section) {
            return currentFlow.flow
        } else {
            val newFlow = createNewsatomSectionFlow(section, scope)
            this.currentFlow = NewsatomSectionFlow(section, newFlow)
            return newFlow
        }
    }
    private fun createNewsatomSectionFlow(section: NewsAtomSection, scope: CoroutineScope): Flow<NewsAtomSection> {
        // WhileSubscribed(1000) keeps the upstream running for one second after the last
        // subscriber leaves, so a quick resubscription does not restart it. Subscribers see the
        // unchanged section until the upstream emits.
        return callbackFlow(NewsatomSectionProviderCreateNewsatomSectionFlowClosure(section, this))
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(
                    stopTimeoutMillis = 1000
                ),
                initialValue = section
            )
    }

}
