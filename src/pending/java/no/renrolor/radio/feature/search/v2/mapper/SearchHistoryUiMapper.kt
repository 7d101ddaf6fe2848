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
        content = SearchContentUi.Loading
    )

    fun error() = SearchUi(
        content = SearchContentUi.SearchError(
            type = SearchContentUi.SearchError.Type.General
        )
    )

    fun createInitialSearchHistoryContentUi(state: SearchUi, searchList: List<SearchItem>?): SearchUi {
        val content = searchList?.run {
            SearchContentUi.Search(
                search = SearchInitial(
                    searchSection = this
                )
            )
        } ?: SearchContentUi.SearchError(
            type = SearchContentUi.SearchError.Type.General
        )
        return state.copy(
            content = content
        )
    }

    fun mapSearchSection(
        title: SearchHistoryHeader.Title,
        searchHits: List<SearchHitDto>
    ): SearchHistory {
        val filteredItems = searchHits.take(10).filter { searchHit ->
            TargetType.values().any { searchHit.type.lowercase() == it.id }
        }

        val items = filteredItems.map { searchHit ->
            searchHit.type.lowercase().let {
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
        return SearchHistory(
            header = SearchHistoryHeader(title),
            sectionItems = items,
            showAllSection = mapShowAllSearchHistorySection(searchHits)
        )
    }

    private fun createProgramSearchHistory(searchHitDto: SearchHitDto): SearchHistoryItem {
        val programs = searchHitDto.programs!!
        val programsLinkUrl = programs.links.self.href
        val programId = NavigationUtil.getIdFromUrl(programsLinkUrl)
        val programTitle = programs.titles.title
        return SearchHistoryItem(
            deleteLinkHref = searchHitDto.links.self.href,
            title = programTitle,
            images = programs.image.map {
                ImageLoader.Image(
                    url = it.url,
                    width = it.width
                )
            },
            destination = NavigationUtil.createSingleProgramById(programId),
            menuNavigation = createEpisodeMenuFromHistoryItem(
                episodeLink = programsLinkUrl,
                squareImage = ""
            )
        )
    }

    private fun createSeriesSearchHistory(searchHitDto: SearchHitDto): SearchHistoryItem {
        val series = searchHitDto.series!!
        val seriesUrl = series.links.self.href
        val hitDeleteLink = searchHitDto.links.self.href
        val seriesID = NavigationUtil.getIdFromUrl(seriesUrl)
        return SearchHistoryItem(
            deleteLinkHref = hitDeleteLink,
            title = series.titles.title,
            images = series.image.map {
                ImageLoader.Image(
                    url = it.url,
                    width = it.width
                )
            },
            destination = NavigationUtil.createSeriesById(seriesID),
            menuNavigation = createSeriesMenuFromHistoryItem(
                seriesLink = seriesUrl,
                searchHitDeleteLink = hitDeleteLink,
                squareImage = ""
            )
        )
    }

    private fun createPodcastSearchHistory(searchHitDto: SearchHitDto): SearchHistoryItem {
        val podcast = searchHitDto.podcast!!
        val podcastUrl = podcast.links.self.href
        val hitDeleteLink = searchHitDto.links.self.href
        val pocastID = NavigationUtil.getIdFromUrl(podcastUrl)
        return SearchHistoryItem(
            deleteLinkHref = hitDeleteLink,
            title = podcast.titles.title,
            images = podcast.image.map { imageUrl ->
                ImageLoader.Image(
                    url = imageUrl.url,
                    width = imageUrl.width
                )
            },
            destination = NavigationUtil.createPodCastById(pocastID),
            menuNavigation = createSeriesMenuFromHistoryItem(
                seriesLink = podcastUrl,
                searchHitDeleteLink = hitDeleteLink,
                squareImage = ""
            )
        )
    }

    private fun mapShowAllSearchHistorySection(searchHits: List<SearchHitDto>): SectionsPlugsAdapterItem {
        val items = searchHits.map { searchHit ->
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

    private fun createProgramSearchHistoryPlug(searchHitDto: SearchHitDto): SearchHistoryPlug {
        val programs = searchHitDto.programs!!
        val programsLinkUrl = programs.links.self.href
        val programId = NavigationUtil.getIdFromUrl(programsLinkUrl)
        val programTitle = programs.titles.title
        return SearchHistoryPlug(
            programId = programId,
            destination = NavigationUtil.createSingleProgramById(programId),
            images = programs.image.map {
                ImageLoader.Image(
                    url = it.url,
                    width = it.width
                )
            },
            title = programTitle,
            menuNavigation = createEpisodeMenuFromHistoryItem(
                episodeLink = programsLinkUrl,
                squareImage = programs.image.last().url
            ),
            episodeTitle = programs.titles.title
        )
    }

    private fun createSeriesSearchHistoryPlug(searchHitDto: SearchHitDto): SearchHistoryPlug {
        val series = searchHitDto.series!!
        val seriesUrl = series.links.self.href
        val hitDeleteLink = searchHitDto.links.self.href
        val seriesID = NavigationUtil.getIdFromUrl(seriesUrl)
        return SearchHistoryPlug(
            programId = seriesID,
            destination = NavigationUtil.createSeriesById(seriesID),
            images = series.image.map {
                ImageLoader.Image(
                    url = it.url,
                    width = it.width
                )
            },
            title = series.titles.title,
            menuNavigation = createSeriesMenuFromHistoryItem(
                seriesLink = seriesUrl,
                searchHitDeleteLink = hitDeleteLink,
                squareImage = ""
            ),
            episodeTitle = series.titles.title
        )
    }

    private fun createPodcastSearchHistoryPlug(searchHitDto: SearchHitDto): SearchHistoryPlug {
        val podcast = searchHitDto.podcast!!
        val podcastUrl = podcast.links.self.href
        val hitDeleteLink = searchHitDto.links.self.href
        val pocastID = NavigationUtil.getIdFromUrl(podcastUrl)
        return SearchHistoryPlug(
            programId = pocastID,
            destination = NavigationUtil.createPodCastById(pocastID),
            images = podcast.image.map {
                ImageLoader.Image(
                    url = it.url,
                    width = it.width
                )
            },
            title = podcast.titles.title,
            menuNavigation = createSeriesMenuFromHistoryItem(
                seriesLink = podcastUrl,
                searchHitDeleteLink = hitDeleteLink,
                squareImage = podcast.image.last().url
            ),
            episodeTitle = podcast.titles.title
        )
    }

    private fun createSeriesMenuFromHistoryItem(seriesLink: String, searchHitDeleteLink: String, squareImage: String): SeriesMenuNavigation {
        return SeriesMenuNavigation(
            seriesLink = seriesLink,
            searchHitDeleteLink = searchHitDeleteLink,
            referrer = MenuNavigation.Referrer.ExplorePage,
            squareImage = squareImage
        )
    }

    private fun createEpisodeMenuFromHistoryItem(episodeLink: String, squareImage: String): EpisodeMenuNavigation {
        return EpisodeMenuNavigation(
            episodeLink = episodeLink,
            referrer = MenuNavigation.Referrer.ExplorePage,
            squareImage = squareImage,
            type = EpisodeType.None
        )
    }

    enum class TargetType(val id: String) {
        PODCAST(id = "podcast"),
        SERIES(id = "series"),
        PROGRAMS(id = "programs")
    }
}
