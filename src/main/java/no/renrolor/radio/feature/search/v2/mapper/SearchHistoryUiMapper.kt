/*
 * Builds the search screen's UI state and maps stored search history hits into history items and a
 * show-all section. loading and error return fresh SearchUi values.
 * createInitialSearchHistoryContentUi copies an existing state and replaces only its content.
 * mapSearchSection keeps hits whose lowercased type equals a TargetType id, then sends each one to
 * a per-type builder. mapShowAllSearchHistorySection does the same over the whole list to make
 * plugs. Each builder reads the nested DTO that matches the hit's type, gets the id from its self
 * link through NavigationUtil, and takes its long-press menu from the two helpers at the bottom.
 */
package no.renrolor.radio.feature.search.v2.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SearchHistoryPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SearchHistorySection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem
import no.renrolor.radio.feature.search.v2.model.SearchContentUi
import no.renrolor.radio.feature.search.v2.model.SearchHistory
import no.renrolor.radio.feature.search.v2.model.SearchHistoryHeader
import no.renrolor.radio.feature.search.v2.model.SearchHistoryItem
import no.renrolor.radio.feature.search.v2.model.SearchInitial
import no.renrolor.radio.feature.search.v2.model.SearchItem
import no.renrolor.radio.feature.search.v2.model.SearchUi
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHitDto
import no.renrolor.radio.style.view.ImageLoader

object SearchHistoryUiMapper {
    fun loading() = SearchUi(
        searchContent = SearchContentUi.Loading
    )

    fun error() = SearchUi(
        searchContent = SearchContentUi.SearchError(
            errorType = SearchContentUi.SearchError.Type.General
        )
    )

    /**
     * A null searchList becomes a General error, while an empty list still gives Search content
     * with no entries. Every other field of state is kept by copy.
     */
    fun createInitialSearchHistoryContentUi(state: SearchUi, searchList: List<SearchItem>?): SearchUi {
        val content = searchList?.run {
            SearchContentUi.Search(
                search = SearchInitial(
                    searchList = this
                )
            )
        } ?: SearchContentUi.SearchError(
            errorType = SearchContentUi.SearchError.Type.General
        )
        return state.copy(
            searchContent = content
        )
    }

    fun mapSearchSection(
        title: SearchHistoryHeader.Title,
        searchHits: List<SearchHitDto>
    ): SearchHistory {
        // Only the first 10 hits are taken before filtering, so unsupported types among them
        // shrink the result: from 10 hits of which 2 have type "episode", 8 items remain. A type
        // of "Podcast" matches because it is lowercased before comparing.
        val filteredItems = searchHits.take(10).filter { searchHit ->
            TargetType.values().any { searchHit.type.lowercase() == it.id }
        }

        val items = filteredItems.map { searchHit ->
            searchHit.type.lowercase().let {
                // Because of the filter above, only the three TargetType ids reach this when.
                when (it) {
                    TargetType.PODCAST.id -> createPodcastSearchHistory(searchHit)
                    TargetType.SERIES.id -> createSeriesSearchHistory(searchHit)
                    TargetType.PROGRAMS.id -> createProgramSearchHistory(searchHit)
                    else -> {
                        error("Search hit type not supported ${searchHit.type}")
                    }
                }
            }
        }
        // The show-all section gets the untruncated hits. With 15 supported hits, the inline list
        // has 10 entries and the section has 15 plugs.
        return SearchHistory(
            header = SearchHistoryHeader(title),
            searchHistoryItems = items,
            showAllHistorySection = mapShowAllSearchHistorySection(searchHits)
        )
    }

    private fun createProgramSearchHistory(searchHitDto: SearchHitDto): SearchHistoryItem {
        // A hit of type programs must have programs set, or this throws NullPointerException.
        val programs = searchHitDto.programs!!
        val programsLinkUrl = programs.links.self.href
        val programId = NavigationUtil.getIdFromUrl(programsLinkUrl)
        val programTitle = programs.titles.title
        // deleteLink comes from the hit's own self link, while navigation and the menu use the
        // program's link. Programs get the episode menu, which carries no delete link.
        return SearchHistoryItem(
            deleteLink = searchHitDto.links.self.href,
            title = programTitle,
            image = programs.image.map {
                ImageLoader.Image(
                    url = it.url,
                    width = it.width
                )
            },
            navigation = NavigationUtil.createSingleProgramById(programId),
            longPressNavigation = createEpisodeMenuFromHistoryItem(
                episodeLink = programsLinkUrl,
                squareImage = ""
            )
        )
    }

    private fun createSeriesSearchHistory(searchHitDto: SearchHitDto): SearchHistoryItem {
        // The series field must be non-null for a series hit, or this throws NullPointerException.
        val series = searchHitDto.series!!
        val seriesUrl = series.links.self.href
        val hitDeleteLink = searchHitDto.links.self.href
        val seriesID = NavigationUtil.getIdFromUrl(seriesUrl)
        // Unlike the program item, the long-press menu here also receives the hit's delete link.
        return SearchHistoryItem(
            deleteLink = hitDeleteLink,
            title = series.titles.title,
            image = series.image.map {
                ImageLoader.Image(
                    url = it.url,
                    width = it.width
                )
            },
            navigation = NavigationUtil.createSeriesById(seriesID),
            longPressNavigation = createSeriesMenuFromHistoryItem(
                seriesLink = seriesUrl,
                searchHitDeleteLink = hitDeleteLink,
                squareImage = ""
            )
        )
    }

    /**
     * Podcasts reuse the series menu, passing the podcast's own link as seriesLink together with
     * the hit's delete link.
     */
    private fun createPodcastSearchHistory(searchHitDto: SearchHitDto): SearchHistoryItem {
        val podcast = searchHitDto.podcast!!
        val podcastUrl = podcast.links.self.href
        val hitDeleteLink = searchHitDto.links.self.href
        val pocastID = NavigationUtil.getIdFromUrl(podcastUrl)
        return SearchHistoryItem(
            deleteLink = hitDeleteLink,
            title = podcast.titles.title,
            image = podcast.image.map { image ->
                ImageLoader.Image(
                    url = image.url,
                    width = image.width
                )
            },
            navigation = NavigationUtil.createPodCastById(pocastID),
            longPressNavigation = createSeriesMenuFromHistoryItem(
                seriesLink = podcastUrl,
                searchHitDeleteLink = hitDeleteLink,
                squareImage = ""
            )
        )
    }

    /**
     * Unlike mapSearchSection, no limit of 10 applies here: every hit of a supported type becomes
     * a plug, in input order.
     */
    private fun mapShowAllSearchHistorySection(searchHits: List<SearchHitDto>): SectionsPlugsAdapterItem {
        val items = searchHits.filter { hit -> TargetType.values().any { hit.type.lowercase() == it.id } }.map { searchHit ->
            searchHit.type.lowercase().let { type ->
                when (type) {
                    TargetType.PODCAST.id -> createPodcastSearchHistoryPlug(searchHit)
                    TargetType.SERIES.id -> createSeriesSearchHistoryPlug(searchHit)
                    TargetType.PROGRAMS.id -> createProgramSearchHistoryPlug(searchHit)
                    else -> {
                        error("Search hit type not supported ${searchHit.type}")
                    }
                }
            }
        }
        return SearchHistorySection(plugs = items)
    }

    /**
     * contentId is the id parsed from the program link. Unlike the history item, the plug keeps no
     * delete link.
     */
    private fun createProgramSearchHistoryPlug(searchHitDto: SearchHitDto): SearchHistoryPlug {
        val programs = searchHitDto.programs!!
        val programsLinkUrl = programs.links.self.href
        val programId = NavigationUtil.getIdFromUrl(programsLinkUrl)
        val programTitle = programs.titles.title
        // The menu's square image is the URL of the last entry in programs.image, or an empty
        // string when that list is empty. The history item builder passes an empty string instead.
        return SearchHistoryPlug(
            contentId = programId,
            navigation = NavigationUtil.createSingleProgramById(programId),
            webImages = programs.image.map {
                ImageLoader.Image(
                    url = it.url,
                    width = it.width
                )
            },
            title = programTitle,
            longPressNavigation = createEpisodeMenuFromHistoryItem(
                episodeLink = programsLinkUrl,
                squareImage = programs.image.lastOrNull()?.url ?: ""
            ),
            contentDescription = programs.titles.title
        )
    }

    private fun createSeriesSearchHistoryPlug(searchHitDto: SearchHitDto): SearchHistoryPlug {
        val series = searchHitDto.series!!
        val seriesUrl = series.links.self.href
        val hitDeleteLink = searchHitDto.links.self.href
        val seriesID = NavigationUtil.getIdFromUrl(seriesUrl)
        // Unlike the program and podcast plugs, the series plug passes an empty square image to
        // its menu.
        return SearchHistoryPlug(
            contentId = seriesID,
            navigation = NavigationUtil.createSeriesById(seriesID),
            webImages = series.image.map {
                ImageLoader.Image(
                    url = it.url,
                    width = it.width
                )
            },
            title = series.titles.title,
            longPressNavigation = createSeriesMenuFromHistoryItem(
                seriesLink = seriesUrl,
                searchHitDeleteLink = hitDeleteLink,
                squareImage = ""
            ),
            contentDescription = series.titles.title
        )
    }

    private fun createPodcastSearchHistoryPlug(searchHitDto: SearchHitDto): SearchHistoryPlug {
        val podcast = searchHitDto.podcast!!
        val podcastUrl = podcast.links.self.href
        val hitDeleteLink = searchHitDto.links.self.href
        val pocastID = NavigationUtil.getIdFromUrl(podcastUrl)
        // As with the program plug, the menu's square image is the last image URL, falling back to
        // an empty string.
        return SearchHistoryPlug(
            contentId = pocastID,
            navigation = NavigationUtil.createPodCastById(pocastID),
            webImages = podcast.image.map {
                ImageLoader.Image(
                    url = it.url,
                    width = it.width
                )
            },
            title = podcast.titles.title,
            longPressNavigation = createSeriesMenuFromHistoryItem(
                seriesLink = podcastUrl,
                searchHitDeleteLink = hitDeleteLink,
                squareImage = podcast.image.lastOrNull()?.url ?: ""
            ),
            contentDescription = podcast.titles.title
        )
    }

    /**
     * This helper is shared by series and podcast entries, for both items and plugs, and the
     * referrer is always the explore page.
     */
    private fun createSeriesMenuFromHistoryItem(seriesLink: String, searchHitDeleteLink: String, squareImage: String): SeriesMenuNavigation {
        return SeriesMenuNavigation(
            seriesLink = seriesLink,
            searchHitDeleteLink = searchHitDeleteLink,
            referrer = MenuNavigation.Referrer.ExplorePage,
            squareImage = squareImage
        )
    }

    /**
     * Only programs use this helper, and episodeType is always None.
     */
    private fun createEpisodeMenuFromHistoryItem(episodeLink: String, squareImage: String): EpisodeMenuNavigation {
        return EpisodeMenuNavigation(
            episodeLink = episodeLink,
            referrer = MenuNavigation.Referrer.ExplorePage,
            squareImage = squareImage,
            episodeType = EpisodeType.None
        )
    }

    /**
     * The ids are lowercase so that they match hit types after lowercase(). A new entry also needs
     * a branch in both when expressions, or its hits reach error() and throw
     * IllegalStateException.
     */
    enum class TargetType(val id: String) {
        PODCAST(id = "podcast"),
        SERIES(id = "series"),
        PROGRAMS(id = "programs")
    }
}
