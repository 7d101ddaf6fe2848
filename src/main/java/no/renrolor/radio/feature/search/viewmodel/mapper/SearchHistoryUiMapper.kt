/*
 * Builds the search-history section from search hit DTOs and removes entries from the current list
 * of initial search items. map keeps only hits whose type matches a TargetType id, ignoring case.
 * It then sends each kept hit to a per-type builder, which takes the id from the self link and
 * attaches navigation and a series share menu. removeItem later matches entries by the deleteLink
 * that these builders set.
 */
package no.renrolor.radio.feature.search.viewmodel.mapper

import no.renrolor.radio.feature.search.model.InitialSearchItems
import no.renrolor.radio.feature.search.model.SearchHistory
import no.renrolor.radio.feature.search.model.SearchHistoryItem
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHitDto
import no.renrolor.radio.style.view.ImageLoader

internal object SearchHistoryUiMapper {
    fun map(searchHits: List<SearchHitDto>): SearchHistory {
        // Type comparison is case-insensitive: "Podcast" lowercases to "podcast" and is kept,
        // while a type matching no TargetType id is dropped here.
        val searchHistoryItems = searchHits.filter {
            TargetType.entries.any { targetType -> targetType.id == it.type.lowercase() }
        }

        return SearchHistory(
            searchHistoryItems.map { searchHitDto: SearchHitDto ->
                when (searchHitDto.type.lowercase()) {
                    TargetType.PODCAST.id -> createPodcastSearchHistory(searchHitDto = searchHitDto)
                    TargetType.SERIES.id -> createSeriesSearchHistory(searchHitDto = searchHitDto)
                    TargetType.PROGRAMS.id -> createProgramSearchHistory(searchHitDto = searchHitDto)
                    else -> error("Search hit type not supported ${searchHitDto.type}")
                }
            }
        )
    }

    /**
     * Only SearchHistory entries are changed. Every history item whose deleteLink equals the given
     * link is dropped, so duplicates all go. All other entries, and the overall order, pass
     * through unchanged.
     */
    fun removeItem(
        currentInitialSearchItems: List<InitialSearchItems>,
        deleteLink: String
    ): List<InitialSearchItems> {
        return currentInitialSearchItems.map {
            when (it) {
                is SearchHistory -> it.copy(
                    searchHistoryItems = it.searchHistoryItems.filter { searchItem ->
                        searchItem.deleteLink != deleteLink
                    }
                )

                else -> it
            }
        }
    }

    private fun createProgramSearchHistory(searchHitDto: SearchHitDto): SearchHistoryItem {
        // Precondition: a hit of type "programs" must carry a non-null programs object, or this
        // throws a NullPointerException.
        val programsDto = searchHitDto.programs!!
        val idFromUrl = NavigationUtil.getIdFromUrl(programsDto.links.self.href)
        // deleteLink is the hit's own self link, not the program's, and removeItem matches on it.
        return SearchHistoryItem(
            deleteLink = searchHitDto.links.self.href,
            id = idFromUrl,
            title = programsDto.titles.title,
            images = programsDto.image.map { ImageLoader.Image(url = it.url, width = it.width) },
            navigation = NavigationUtil.createSingleProgramById(idFromUrl),
            shareMenuNavigation = createNewSeriesMenuFromHistoryItem(
                currentSeriesLink = programsDto.links.self.href,
                squareImage = programsDto.image.lastOrNull()?.url ?: ""
            )
        )
    }

    private fun createSeriesSearchHistory(searchHitDto: SearchHitDto): SearchHistoryItem {
        // Precondition: a "series" hit must carry non-null series data, or this throws.
        val seriesDto = searchHitDto.series!!
        val idFromUrl = NavigationUtil.getIdFromUrl(seriesDto.links.self.href)
        return SearchHistoryItem(
            deleteLink = searchHitDto.links.self.href,
            id = idFromUrl,
            title = seriesDto.titles.title,
            images = seriesDto.image.map { ImageLoader.Image(url = it.url, width = it.width) },
            navigation = NavigationUtil.createSeriesById(idFromUrl),
            shareMenuNavigation = createNewSeriesMenuFromHistoryItem(
                currentSeriesLink = seriesDto.links.self.href,
                squareImage = seriesDto.image.lastOrNull()?.url ?: ""
            )
        )
    }

    private fun createPodcastSearchHistory(searchHitDto: SearchHitDto): SearchHistoryItem {
        // Precondition: a "podcast" hit must carry non-null podcast data, or this throws.
        val podcastDto = searchHitDto.podcast!!
        val idFromUrl = NavigationUtil.getIdFromUrl(podcastDto.links.self.href)
        return SearchHistoryItem(
            deleteLink = searchHitDto.links.self.href,
            id = idFromUrl,
            title = podcastDto.titles.title,
            images = podcastDto.image.map { ImageLoader.Image(url = it.url, width = it.width) },
            navigation = NavigationUtil.createPodCastById(idFromUrl),
            shareMenuNavigation = createNewSeriesMenuFromHistoryItem(
                currentSeriesLink = podcastDto.links.self.href,
                squareImage = podcastDto.image.lastOrNull()?.url ?: ""
            )
        )
    }

    /**
     * All three types, programs and podcasts included, get a SeriesMenuNavigation. The caller
     * passes the last image's url as squareImage, or an empty string when the DTO has no images.
     */
    private fun createNewSeriesMenuFromHistoryItem(currentSeriesLink: String, squareImage: String): SeriesMenuNavigation {
        return SeriesMenuNavigation(
            seriesLink = currentSeriesLink,
            referrer = MenuNavigation.Referrer.ExplorePage,
            squareImage = squareImage
        )
    }

    /**
     * Ids are lowercase because map compares them with the lowercased hit type.
     */
    enum class TargetType(val id: String) {
        PODCAST("podcast"),
        SERIES("series"),
        PROGRAMS("programs")
    }
}
