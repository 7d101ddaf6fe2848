/*
 * Turns search responses and local search state into SearchUi values for the search screen.
 * mapResult does the main work: it flattens a SearchDto into one list of SearchItem. That list
 * holds an optional suggestion header, then, for each non-empty result group in a fixed order, a
 * SearchHeader, up to showMaxResult items and an optional load-more entry. mapItems picks a
 * builder for each result by matching its type string, and each builder attaches tap and
 * long-press navigation. When a group is expanded, addMoreResult replaces that group's load-more
 * entry with the held-back items plus the next page, mapped the same way. The object keeps no
 * state of its own; only the private helpers addLoadMore and addNewContent change lists, and only
 * the ones handed to them.
 */
package no.renrolor.radio.feature.search.v2.mapper

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import no.renrolor.radio.feature.search.v2.model.ImageAspectRatio
import no.renrolor.radio.feature.search.v2.model.LoadMoreItem
import no.renrolor.radio.feature.search.v2.model.LoadMoreItems
import no.renrolor.radio.feature.search.v2.model.LoadMoreLink
import no.renrolor.radio.feature.search.v2.model.SearchChannelResourceInfo
import no.renrolor.radio.feature.search.v2.model.SearchContentUi
import no.renrolor.radio.feature.search.v2.model.SearchGroupType
import no.renrolor.radio.feature.search.v2.model.SearchHeader
import no.renrolor.radio.feature.search.v2.model.SearchInitial
import no.renrolor.radio.feature.search.v2.model.SearchItem
import no.renrolor.radio.feature.search.v2.model.SearchItemUi
import no.renrolor.radio.feature.search.v2.model.SearchResult
import no.renrolor.radio.feature.search.v2.model.SearchResultImage
import no.renrolor.radio.feature.search.v2.model.SearchResultType
import no.renrolor.radio.feature.search.v2.model.SearchSuggestHeader
import no.renrolor.radio.feature.search.v2.model.SearchTypedHistory
import no.renrolor.radio.feature.search.v2.model.SearchUi
import no.renrolor.radio.library.devloperhelper.ext.takeUnlessBlank
import no.renrolor.radio.library.navigation.DoNothingDontMoveNavigation
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.SeasonMenuNavigation
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.navigation.ShareLinkUtil
import no.renrolor.radio.library.navigation.ShareMenuNavigation
import no.renrolor.radio.library.navigation.SingleProgramMenuNavigation
import no.renrolor.radio.library.repositories.search.SearchDto
import no.renrolor.radio.library.repositories.search.typedsearchhistory.db.TypedSearchHistoryDb
import no.renrolor.radio.style.ChannelsResourceList
import no.renrolor.radio.style.view.ImageLoader

import timber.log.Timber

/**
 * Stateless singleton, so any caller can use these functions from anywhere. Every public function
 * takes the current SearchUi or item list and returns a new value instead of changing shared
 * state.
 */
object SearchResultUiMapper {

    /**
     * Number of items each result group shows inline. Items past this index go into a load-more
     * entry instead of the visible list.
     */
    private const val showMaxResult = 5

    /**
     * Produces a fresh SearchUi whose content is Loading; the other SearchUi fields keep their
     * constructor defaults rather than the caller's current state.
     */
    fun loading(): SearchUi {
        return SearchUi(
            searchContent = SearchContentUi.Loading
        )
    }

    /**
     * Like loading, this starts from a new SearchUi, so any previous query in the state is not
     * carried over; the error type is always General.
     */
    fun error(): SearchUi {
        return SearchUi(searchContent = SearchContentUi.SearchError(SearchContentUi.SearchError.Type.General))
    }

    /**
     * The count shown for the whole search comes from takeCount.all. Each group header instead
     * uses its own totalCount entry inside mapResult, so the two numbers can differ.
     */
    fun createInitialSearchContentUi(state: SearchUi, searchResultDto: SearchDto): SearchUi {
        val result = mapResult(searchResultDto)
        val searchResult = SearchResult(
            searchList = result,
            count = searchResultDto.takeCount.all
        )
        // copy keeps the query and every other field of the incoming state and replaces only the
        // content.
        return state.copy(
            searchContent = SearchContentUi.Search(searchResult)
        )
    }

    /**
     * Shows the supplied category items unchanged as the initial, pre-query content; an empty list
     * gives an empty SearchInitial.
     */
    fun createSearchResultEmptyUi(state: SearchUi, categories: List<SearchItem>): SearchUi {
        val searchInitial = SearchInitial(
            searchList = categories,
        )
        return state.copy(
            searchContent = SearchContentUi.Search(searchInitial)
        )
    }

    /**
     * Shows previously typed queries as suggestion rows, in the order the list is given.
     */
    fun getTypedSearchHistoryUi(
        state: SearchUi,
        typedSearchHistoryItems: List<TypedSearchHistoryDb>
    ): SearchUi {
        // Each stored query becomes a SearchSuggestHeader, the same type mapResult uses for the
        // server's suggested query.
        val typedSearchHistoryItemsUi = typedSearchHistoryItems.map {
            SearchSuggestHeader(it.typedSearchQuery)
        }
        val searchTypedHistory = SearchTypedHistory(
            searchList = typedSearchHistoryItemsUi
        )
        return state.copy(
            searchContent = SearchContentUi.Search(searchTypedHistory)
        )
    }

    /**
     * Changes only the query text; the shown content stays until one of the other functions
     * replaces it.
     */
    fun updateQuery(state: SearchUi, query: String): SearchUi {
        return state.copy(query = query)
    }

    /**
     * Builds the flat list the screen renders. For each group in the order channels, categories,
     * series, episodes, contents, contributors, it adds a header, the first showMaxResult items
     * and maybe a load-more entry. Example: 8 series hits with no next link gives one
     * SearchHeader(SERIES), 5 items and one LoadMoreItems holding the other 3. A group whose
     * results all fail the type filter in mapItems is left out entirely, header included.
     */
    fun mapResult(searchResultDto: SearchDto): List<SearchItem> {
        val searchResultLists = mutableListOf<SearchItem>()

        // A suggested query, when present, always comes first, ahead of every group header.
        searchResultDto.suggestQuery?.let { suggestQuery ->
            searchResultLists.add(SearchSuggestHeader(suggestQuery))
        }
        val channelSearchItems = mapItems(
            resultsDto = searchResultDto.results.channels.results
        )
        // The header's hitCount is the server's total for the group, not the number of items
        // mapped here. It can be larger than the 5 rows shown.
        if (channelSearchItems.isNotEmpty()) {
            searchResultLists.add(
                SearchHeader(
                    hitCount = searchResultDto.totalCount.channels, searchGroupType = SearchGroupType.CHANNEL
                )
            )
            // take copes with fewer than showMaxResult items; any overflow is handled by
            // addLoadMore right after.
            searchResultLists.addAll(channelSearchItems.take(showMaxResult))
            // Must run after the visible items are added, so the load-more entry sits directly
            // below its group.
            addLoadMore(
                nextLink = searchResultDto.results.channels.links?.next,
                resultList = searchResultLists,
                resultItems = channelSearchItems,
                type = SearchGroupType.CHANNEL,
            )
        }

        // The other five groups repeat the channel pattern with their own totalCount and links
        // fields.
        val categorySearchItems = mapItems(
            resultsDto = searchResultDto.results.categories.results
        )
        if (categorySearchItems.isNotEmpty()) {
            searchResultLists.add(
                SearchHeader(
                    hitCount = searchResultDto.totalCount.categories,
                    searchGroupType = SearchGroupType.CATEGORIES
                )
            )
            searchResultLists.addAll(categorySearchItems.take(showMaxResult))

            addLoadMore(
                nextLink = searchResultDto.results.categories.links?.next,
                resultList = searchResultLists,
                resultItems = categorySearchItems,
                type = SearchGroupType.CATEGORIES
            )
        }

        val seriesItems = mapItems(
            resultsDto = searchResultDto.results.series.results
        )
        // Series, episodes, contents and contributors results pass through the same mapItems. Each
        // item's own type string decides its builder, whatever group it arrived in.
        if (seriesItems.isNotEmpty()) {
            searchResultLists.add(
                SearchHeader(
                    hitCount = searchResultDto.totalCount.series,
                    searchGroupType = SearchGroupType.SERIES
                )
            )
            searchResultLists.addAll(seriesItems.take(showMaxResult))
            addLoadMore(
                nextLink = searchResultDto.results.series.links?.next,
                resultList = searchResultLists,
                resultItems = seriesItems,
                type = SearchGroupType.SERIES
            )
        }

        val episodeItems = mapItems(
            resultsDto = searchResultDto.results.episodes.results
        )
        if (episodeItems.isNotEmpty()) {
            searchResultLists.add(
                SearchHeader(
                    hitCount = searchResultDto.totalCount.episodes,
                    searchGroupType = SearchGroupType.EPISODES
                )
            )
            searchResultLists.addAll(episodeItems.take(showMaxResult))
            addLoadMore(
                nextLink = searchResultDto.results.episodes.links?.next,
                resultList = searchResultLists,
                resultItems = episodeItems,
                type = SearchGroupType.EPISODES
            )
        }

        val contentItems = mapItems(
            resultsDto = searchResultDto.results.contents.results
        )
        if (contentItems.isNotEmpty()) {
            searchResultLists.add(
                SearchHeader(
                    hitCount = searchResultDto.totalCount.contents,
                    searchGroupType = SearchGroupType.CONTENT
                )
            )
            searchResultLists.addAll(contentItems.take(showMaxResult))
            addLoadMore(
                nextLink = searchResultDto.results.contents.links?.next,
                resultList = searchResultLists,
                resultItems = contentItems,
                type = SearchGroupType.CONTENT
            )
        }

        // Contributor results also go through mapItems, so they only appear if their type strings
        // match a TargetType.
        val conbtributorItems = mapItems(
            resultsDto = searchResultDto.results.contributors.results
        )
        if (conbtributorItems.isNotEmpty()) {
            searchResultLists.add(
                SearchHeader(
                    hitCount = searchResultDto.totalCount.contributors,
                    searchGroupType = SearchGroupType.CONTRIBUTORS
                )
            )
            searchResultLists.addAll(conbtributorItems.take(showMaxResult))
            addLoadMore(
                nextLink = searchResultDto.results.contributors.links?.next,
                resultList = searchResultLists,
                resultItems = conbtributorItems,
                type = SearchGroupType.CONTRIBUTORS
            )
        }
        // An empty list is returned when there is no suggestion and every group is empty.
        return searchResultLists
    }

    /**
     * Maps raw results to UI items in two steps. First it drops any result whose type does not
     * start with a TargetType id. Then it chooses a builder with the when below, where the branch
     * order matters. "seriesEpisode" must be tested before "series", and "podcastEpisode" before
     * "podcast", because the shorter ids are prefixes of the longer ones. A type that passes the
     * filter but matches no branch, such as one starting with "customSeason" with other text after
     * it, reaches error() and throws IllegalStateException.
     */
    private fun mapItems(resultsDto: List<SearchDto.ResultDto>): List<SearchItemUi> {
        return resultsDto
            .filter { resultDto ->
                val targetType =
                    TargetType.values().firstOrNull {
                        // Prefix matching lets types like "seriesEpisode" pass through the
                        // "series" id as well as their own.
                        resultDto.type.startsWith(it.id)
                    }
                targetType != null
            }.map {
                when {
                    // The channel share menu uses an empty subtitle, and its click navigator does
                    // nothing.
                    it.type.startsWith(TargetType.TARGET_TYPE_CHANNEL.id) -> {
                        // A channel tap builds a playable navigation from the result id.
                        val navigation = NavigationUtil.createPlayable(it.id)
                        createChannelResult(
                            resultDto = it,
                            navigation = navigation,
                            longPressedNavigation = ShareMenuNavigation(
                                shareLink = ShareLinkUtil.idToLiveChannelShareLink(it.id),
                                title = it.title,
                                subtitle = "",
                                images =
                                    it.images.map { item ->
                                        MenuNavigation.Image(
                                            url = item.uri,
                                            width = item.width
                                        )
                                    },
                                clickNavigator = DoNothingDontMoveNavigation,
                                squareImageUri =
                                    if (it.squareImages.isNullOrEmpty()) {
                                        // Square image URI falls back in steps: the last square
                                        // image if any exist, else the last regular image, else an
                                        // empty string.
                                        it.images.lastOrNull()?.uri ?: ""
                                    } else {
                                        it.squareImages?.lastOrNull()?.uri ?: ""
                                    },
                                referrer = MenuNavigation.Referrer.ExplorePage,
                                episodeType = EpisodeType.None
                            )
                        )
                    }
                    // Categories navigate by page id, and their long-press menu shares a link
                    // built from the resolved categoryId.
                    it.type.startsWith(TargetType.TARGET_TYPE_CATEGORY.id) -> {
                        val navigation =
                            NavigationUtil.createCategoryById(
                                pageId = it.id,
                                title = it.title,
                            )
                        createCategoryResult(
                            resultDto = it, navigation = navigation,
                            longPressedNavigation =
                                createCategoryMenuFromResult(
                                    navigation.categoryId,
                                    title = it.title,
                                    images = it.images
                                )
                        )
                    }
                    // Custom seasons are matched by suffix, unlike most branches, and are shown
                    // with the series builder. A missing seriesId or seasonId becomes an empty
                    // string instead of skipping the item.
                    it.type.endsWith(TargetType.TARGET_TYPE_CUSTOM_SEASON.id) -> {
                        val navigation =
                            NavigationUtil.createUmbrellaSeasonById(
                                seriesId = it.seriesId ?: "",
                                seasonId = it.seasonId ?: ""
                            )
                        createSeriesResult(
                            resultDto = it, navigation = navigation,
                            longPressedNavigation =
                                createSeasonMenuFromResult(
                                    navigation.halLink,
                                    it.squareImages?.lastOrNull()?.uri ?: ""
                                ),
                            SearchResultType.CUSTOM_SEASON
                        )
                    }
                    // Episode taps may start mid-episode: createEpisodeNavigation adds a start
                    // position taken from the first highlight's time stamp.
                    it.type.startsWith(TargetType.TARGET_TYPE_EPISODE.id) -> {
                        val navigation = createEpisodeNavigation(it)
                        createProgramResult(
                            resultDto = it, navigation = navigation,
                            longPressedNavigation =
                                createEpisodeMenuFromResult(
                                    navigation.halLink,
                                    it.squareImages?.lastOrNull()?.uri ?: ""
                                ),
                            SearchResultType.EPISODE
                        )
                    }
                    // Podcast episodes use episodeId and seriesId, the latter passed as the
                    // podcast id. A missing id becomes an empty string.
                    it.type.startsWith(TargetType.TARGET_TYPE_PODCAST_EPISODE.id) -> {
                        val navigation =
                            NavigationUtil.createPodCastEpisodeById(
                                episodeId = it.episodeId ?: "",
                                podcastId = it.seriesId ?: ""
                            )
                        createProgramResult(
                            resultDto = it, navigation = navigation,
                            longPressedNavigation =
                                createEpisodeMenuFromResult(
                                    navigation.halLink,
                                    it.squareImages?.lastOrNull()?.uri ?: ""
                                ),
                            SearchResultType.PODCAST_EPISODE
                        )
                    }
                    // Single programs navigate by episodeId only; their menu gets the last square
                    // image as its tag URI.
                    it.type.startsWith(TargetType.TARGET_TYPE_SINGLE_PROGRAM.id) -> {
                        val navigation = NavigationUtil.createSingleProgramById(it.episodeId ?: "")
                        createProgramResult(
                            resultDto = it, navigation = navigation,
                            longPressedNavigation =
                                createSingleProgramMenuFromResult(
                                    navigation.halLink,
                                    it.squareImages?.lastOrNull()?.uri ?: ""
                                ),
                            SearchResultType.SINGLE_PROGRAM
                        )
                    }
                    // Custom season episodes reuse podcast-episode navigation and the episode
                    // menu, and differ only in the SearchResultType they carry.
                    it.type.endsWith(TargetType.TARGET_TYPE_CUSTOM_SEASON_EPISODE.id) -> {
                        val navigation =
                            NavigationUtil.createPodCastEpisodeById(
                                episodeId = it.episodeId ?: "",
                                podcastId = it.seriesId ?: ""
                            )
                        createProgramResult(
                            resultDto = it, navigation = navigation,
                            longPressedNavigation =
                                createEpisodeMenuFromResult(
                                    navigation.halLink,
                                    it.squareImages?.lastOrNull()?.uri ?: ""
                                ),
                            SearchResultType.CUSTOM_SEASON_EPISODE
                        )
                    }
                    // Reached only for "series" types that are not "seriesEpisode", because that
                    // type is caught by the episode branch above.
                    it.type.startsWith(TargetType.TARGET_TYPE_SERIES.id) -> {
                        val navigation = NavigationUtil.createSeriesById(it.seriesId ?: "")
                        createSeriesResult(
                            resultDto = it, navigation = navigation,
                            longPressedNavigation =
                                createSeriesMenuFromResult(
                                    navigation.halLink,
                                    it.squareImages?.lastOrNull()?.uri ?: ""
                                ),
                            SearchResultType.SERIES
                        )
                    }
                    // Reached only for "podcast" types that are not "podcastEpisode", which is
                    // caught further up.
                    it.type.startsWith(TargetType.TARGET_TYPE_PODCAST.id) -> {
                        val navigation = NavigationUtil.createPodCastById(it.seriesId ?: "")
                        createSeriesResult(
                            resultDto = it, navigation = navigation,
                            longPressedNavigation =
                                createSeriesMenuFromResult(
                                    navigation.halLink,
                                    it.squareImages?.lastOrNull()?.uri ?: ""
                                ),
                            SearchResultType.PODCAST
                        )
                    }
                    else -> error("Search result type not supported")
                }
            }
    }

    /**
     * Splices newly loaded items into a copy of the list. The position comes from
     * searchResultLists, but listWithNewContent starts as a copy of it, so the index points at the
     * same LoadMoreItem in both. Example: with [header, 5 items, LoadMore(SERIES)] and typeLoaded
     * SERIES, pos is 6, the load-more entry is removed and the new items are inserted from index
     * 6. When no matching entry exists, pos is -1 and the items are appended at the end.
     */
    private fun addNewContent(
        searchResultLists: List<SearchItem>,
        typeLoaded: SearchGroupType,
        listWithNewContent: MutableList<SearchItem>,
        newResult: List<SearchItem>
    ) {
        val pos = searchResultLists.indexOfFirst { item ->
            item is LoadMoreItem && item.searchGroupType == typeLoaded
        }
        // This range check also covers pos = -1, so a group without a load-more entry never causes
        // an out-of-bounds removal.
        if (pos in 0 until listWithNewContent.size) {
            listWithNewContent.removeAt(pos)
            listWithNewContent.addAll(pos, newResult)
        } else {
            listWithNewContent.addAll(newResult)
        }
    }

    /**
     * Channel rows are always landscape, with group CHANNEL. Their colour and logo come from
     * ChannelsResourceList, looked up by the result id.
     */
    private fun createChannelResult(
        resultDto: SearchDto.ResultDto,
        navigation: Navigation,
        longPressedNavigation: Navigation
    ): SearchItemUi {
        // Looked up by the raw result id; this mapper adds no fallback for ids the resource list
        // does not handle.
        val resource = ChannelsResourceList.get(resultDto.id)
        return SearchItemUi(
            id = resultDto.id,
            title =
                getHighlightTextTitle(resultDto) ?: resultDto.title,
            subTitle = getMetaData(resultDto),
            image =
                SearchResultImage(
                    aspectRatio = ImageAspectRatio.Landscape,
                    images = mapImages(resultDto.images)
                ),
            navigation = navigation,
            longPressNavigation = longPressedNavigation,
            type = SearchResultType.CHANNEL,
            searchGroupType = SearchGroupType.CHANNEL,
            channelResourceInfo =
                SearchChannelResourceInfo(
                    colorResource = resource.colorId,
                    logoResource = resource.logoLightId,
                    logoImage = resource.logoImage
                )
        )
    }

    /**
     * Shared builder for series, podcasts and custom seasons. Every item it builds gets group
     * SERIES, whatever list the result came from.
     */
    private fun createSeriesResult(
        resultDto: SearchDto.ResultDto,
        navigation: Navigation,
        longPressedNavigation: Navigation,
        searchResultType: SearchResultType
    ): SearchItemUi {
        // Square images are used when the list is present and non-empty; otherwise the regular
        // images are used.
        val images = resultDto.squareImages?.takeIf { it.isNotEmpty() } ?: resultDto.images
        return SearchItemUi(
            id = resultDto.id,
            seriesId = resultDto.seriesId ?: "",
            title =
                getHighlightTextTitle(resultDto) ?: resultDto.title,
            subTitle = getMetaData(resultDto),
            image =
                SearchResultImage(
                    aspectRatio =
                        when (searchResultType) {
                            // SERIES, CUSTOM_SEASON and PODCAST are the three callers of this
                            // builder, so all three get square images; the else branch is a
                            // landscape default.
                            SearchResultType.SERIES -> ImageAspectRatio.Square
                            SearchResultType.CUSTOM_SEASON -> ImageAspectRatio.Square
                            SearchResultType.PODCAST -> ImageAspectRatio.Square
                            else -> ImageAspectRatio.Landscape
                        },
                    images = mapImages(images),
                ),
            navigation = navigation,
            longPressNavigation = longPressedNavigation,
            type = searchResultType,
            searchGroupType = SearchGroupType.SERIES,
        )
    }

    /**
     * Category rows keep the plain title and landscape images; their long-press opens the share
     * menu built in createCategoryMenuFromResult.
     */
    private fun createCategoryResult(
        resultDto: SearchDto.ResultDto,
        navigation: Navigation,
        longPressedNavigation: Navigation
    ): SearchItemUi {
        return SearchItemUi(
            id = resultDto.id,
            title = resultDto.title,
            subTitle = getMetaData(resultDto),
            image =
                SearchResultImage(
                    aspectRatio = ImageAspectRatio.Landscape,
                    images = mapImages(resultDto.images)
                ),
            navigation = navigation,
            longPressNavigation = longPressedNavigation,
            type = SearchResultType.CATEGORY,
            searchGroupType = SearchGroupType.CATEGORIES
        )
    }

    /**
     * Shared builder for every episode-like type, including single programs. It always uses the
     * regular landscape images and group EPISODES.
     */
    private fun createProgramResult(
        resultDto: SearchDto.ResultDto,
        navigation: Navigation,
        longPressedNavigation: Navigation,
        searchResultType: SearchResultType,
    ): SearchItemUi {
        return SearchItemUi(
            id = resultDto.id,
            seriesId = resultDto.seriesId ?: "",
            title = resultDto.title,
            subTitle = getMetaData(resultDto),
            image =
                SearchResultImage(
                    aspectRatio = ImageAspectRatio.Landscape,
                    images = mapImages(resultDto.images)
                ),
            navigation = navigation,
            longPressNavigation = longPressedNavigation,
            type = searchResultType,
            searchGroupType = SearchGroupType.EPISODES
        )
    }

    /**
     * Every caller gets EpisodeType.Podcast here, including series episodes and custom-season
     * episodes.
     */
    private fun createEpisodeMenuFromResult(
        episodeLink: String,
        squareImage: String?
    ): EpisodeMenuNavigation {
        return EpisodeMenuNavigation(
            episodeLink = episodeLink,
            referrer = MenuNavigation.Referrer.ExplorePage,
            squareImage = squareImage,
            episodeType = EpisodeType.Podcast,
        )
    }

    /**
     * The image URI goes into tagUri, since this menu type has no squareImage parameter.
     */
    private fun createSingleProgramMenuFromResult(
        episodeLink: String,
        squareImage: String?
    ): SingleProgramMenuNavigation {
        return SingleProgramMenuNavigation(
            link = episodeLink,
            referrer = MenuNavigation.Referrer.ExplorePage,
            tagUri = squareImage,
        )
    }

    /**
     * Used only for custom seasons, with the halLink from the umbrella season navigation.
     */
    private fun createSeasonMenuFromResult(
        seasonLink: String,
        squareImage: String?
    ): SeasonMenuNavigation {
        return SeasonMenuNavigation(
            seasonLink = seasonLink,
            referrer = MenuNavigation.Referrer.ExplorePage,
            squareImage = squareImage,
        )
    }

    /**
     * Used for both series and podcasts, with the halLink from their navigation.
     */
    private fun createSeriesMenuFromResult(
        seriesLink: String,
        squareImage: String?
    ): SeriesMenuNavigation {
        return SeriesMenuNavigation(
            seriesLink = seriesLink,
            referrer = MenuNavigation.Referrer.ExplorePage,
            squareImage = squareImage,
        )
    }

    /**
     * The square image URI is the last regular image here, or empty, because categories are given
     * no square images.
     */
    private fun createCategoryMenuFromResult(
        categoryId: String,
        title: String,
        images: List<SearchDto.ImageDto>
    ): ShareMenuNavigation {
        return ShareMenuNavigation(
            shareLink = ShareLinkUtil.idToCategoryShareLink(categoryId),
            title = title,
            subtitle = "",
            images =
                images.map {
                    // Width is passed through from the DTO with no size filtering.
                    MenuNavigation.Image(url = it.uri, width = it.width)
                },
            clickNavigator = DoNothingDontMoveNavigation,
            squareImageUri = images.lastOrNull()?.uri ?: "",
            referrer = MenuNavigation.Referrer.ExplorePage,
            episodeType = EpisodeType.None
        )
    }

    /**
     * Builds episode navigation, and sets startPositionMs only when the first highlight has a
     * start point that parses. Otherwise the navigation is returned unchanged, so playback starts
     * at the default position.
     */
    private fun createEpisodeNavigation(resultDto: SearchDto.ResultDto): EpisodeNavigation {
        val firstIndex = getFirstIndexMs(resultDto)
        val navigation =
            NavigationUtil.createEpisodeById(
                id = resultDto.episodeId ?: "",
                seriesId = resultDto.seriesId ?: ""
            )
        // The copy is made only for a non-null offset, so a zero offset still sets startPositionMs
        // to 0.
        return firstIndex?.let {
            navigation.copy(
                startPositionMs = firstIndex
            )
        } ?: navigation
    }

    /**
     * Turns the first highlight's start point, in the form "HH:mm:ss.SSS", into milliseconds.
     * Parsing in UTC makes the Date's epoch time equal the time-of-day offset, so "00:01:30.500"
     * gives 90500. Returns null when there are no highlights, no start point, or the text fails to
     * parse.
     */
    private fun getFirstIndexMs(resultDto: SearchDto.ResultDto): Long? {
        return resultDto.highlights.firstOrNull()?.let {
            it.startPoint?.let { startPoint ->
                try {
                    // A new formatter is created on each call.
                    val formatter = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                    val date = formatter.parse(startPoint)
                    // Parse errors are caught below and logged as a warning, so one bad time stamp
                    // never drops the search result.
                    date?.time
                } catch (e: Exception) {
                    Timber.w(e, " Failed to format index point")
                    null
                }
            }
        }
    }

    /**
     * Returns an empty string when the first highlight, with its braces removed, equals the title
     * ignoring case. Otherwise it joins every distinct highlight text with newlines. With no
     * highlights, the comparison is against "" and the join is also "".
     */
    private fun getHighlightTextSubTitle(resultDto: SearchDto.ResultDto): String {
        val highlightsText = resultDto.highlights.firstOrNull()?.text ?: ""
        if (titleIsHighlighted(resultDto, highlightsText)) {
            return ""
        }
        // distinctBy keeps the first highlight for each text, so repeated snippets show once.
        // Every highlight adds its text the same way whatever its field.
        return resultDto.highlights.distinctBy { it.text }.joinToString(separator = "\n") {
            if (it.field == "description" || it.field == "indexPoint") {
                it.text
            } else {
                it.text
            }
        }
    }

    /**
     * Handles a "load more" request that fetched another page. The page is mapped like a first
     * search, its group headers are dropped, and the held-back additionalItems go before it. The
     * combined list then replaces the typeLoaded load-more entry. If the page has more than
     * showMaxResult items or another next link, mapResult gives it its own load-more entry, which
     * the next request replaces in turn.
     */
    fun addMoreResult(
        searchResultLists: List<SearchItem>,
        additionalItems: List<SearchItem>,
        loadMoreResultDto: SearchDto,
        typeLoaded: SearchGroupType
    ): List<SearchItem> {
        val newResult = mapResult(loadMoreResultDto)
            .filter { it !is SearchHeader }
        return addMoreResult(
            searchResultLists,
            newItems = additionalItems + newResult,
            typeLoaded
        )
    }

    /**
     * Overload for expanding from items already held locally, such as a LoadMoreItems entry.
     * newItems go in place of the first load-more entry of typeLoaded, or at the end if none
     * exists.
     */
    fun addMoreResult(
        searchResultLists: List<SearchItem>,
        newItems: List<SearchItem>,
        typeLoaded: SearchGroupType
    ): List<SearchItem> {
        val listWithNewContent = searchResultLists.toMutableList()
        addNewContent(
            searchResultLists = searchResultLists,
            typeLoaded = typeLoaded,
            listWithNewContent = listWithNewContent,
            newResult = newItems
        )
        // defensive copy
        return listWithNewContent.toList()
    }

    /**
     * Builds the subtitle from a type label and the highlight subtitle, joined with " • ".
     * Example: type "series" with highlight text "jazz" gives "Radioprogram • jazz". A null label
     * or a dropped subtitle leaves just the other part, and both missing give "".
     */
    private fun getMetaData(resultDto: SearchDto.ResultDto): String {
        return listOfNotNull(
            navDisplayType(resultDto.type),
            getHighlightTextSubTitle(resultDto).takeUnlessBlank()
        )
            .joinToString(" • ")
    }

    /**
     * Matches whole type strings after lowercasing with the default locale, so "seriesEpisode"
     * counts as "seriesepisode". Any type not listed, including null, "podcast", "singleProgram"
     * or "customSeason", is labelled "Podkast".
     */
    private fun navDisplayType(type: String?): String? =
        when (type?.lowercase(Locale.getDefault())) {
            "series", "seriesepisode" -> "Radioprogram"
            "category", "channel" -> null
            else -> "Podkast"
        }

    /**
     * Compares case-insensitively, removing { and } from the highlight text first.
     */
    private fun titleIsHighlighted(
        resultDto: SearchDto.ResultDto,
        highlightsText: String
    ): Boolean =
        resultDto.title.lowercase() ==
            highlightsText.replace("{", "").replace("}", "").lowercase()

    /**
     * Returns null when there are no highlights and the plain title otherwise. Callers fall back
     * to the title when it is null, so the shown title is always resultDto.title.
     */
    private fun getHighlightTextTitle(
        resultDto: SearchDto.ResultDto
    ): String? =
        resultDto.highlights.firstOrNull()?.let {
            if (titleIsHighlighted(
                    resultDto,
                    it.text
                )
            ) {
                resultDto.title
            } else {
                resultDto.title
            }
        }

    /**
     * Copies only the URI and width of each image, in order; an empty input gives an empty list.
     */
    private fun mapImages(images: List<SearchDto.ImageDto>): List<ImageLoader.Image> {
        return images.map {
            ImageLoader.Image(url = it.uri, width = it.width)
        }
    }

    /**
     * Adds at most one load-more entry after a group's visible items, in one of three cases. A
     * next link with more than showMaxResult items gives a LoadMoreLink carrying items from index
     * 5 onward. A next link alone gives a LoadMoreLink with no extra items. More than
     * showMaxResult items without a link gives a LoadMoreItems with the overflow. Five or fewer
     * items and no link add nothing.
     */
    private fun addLoadMore(
        nextLink: String?,
        resultList: MutableList<SearchItem>,
        resultItems: List<SearchItem>,
        type: SearchGroupType
    ) {
        when {
            // Example: 7 items plus a link carries items 5 and 6 locally; addMoreResult shows them
            // before the fetched page.
            nextLink != null && resultItems.size > showMaxResult -> {
                resultList.add(
                    LoadMoreItem(
                        LoadMoreLink(
                            nextLink = nextLink,
                            additionalItems =
                                resultItems.subList(
                                    showMaxResult,
                                    resultItems.size
                                )
                        ),
                        searchGroupType = type
                    )
                )
            }
            nextLink != null -> {
                resultList.add(
                    LoadMoreItem(
                        LoadMoreLink(nextLink = nextLink, additionalItems = emptyList()),
                        searchGroupType = type
                    )
                )
            }
            // No link means the server has nothing more to give, so expanding the group just
            // reveals the items already mapped.
            resultItems.size > showMaxResult -> {
                resultList.add(
                    LoadMoreItem(
                        LoadMoreItems(
                            items =
                                resultItems.subList(
                                    showMaxResult,
                                    resultItems.size
                                )
                        ),
                        searchGroupType = type
                    )
                )
            }
        }
    }

    /**
     * Type-string ids used to sort results in mapItems. The filter there treats them as prefixes,
     * and the custom-season ids are also matched as suffixes. Their order in this enum does not
     * affect which builder is chosen; only the branch order in mapItems does.
     */
    enum class TargetType(val id: String) {
        TARGET_TYPE_CUSTOM_SEASON("customSeason"),
        TARGET_TYPE_PODCAST_EPISODE("podcastEpisode"),
        TARGET_TYPE_EPISODE("seriesEpisode"),
        TARGET_TYPE_SINGLE_PROGRAM("singleProgram"),
        TARGET_TYPE_CUSTOM_SEASON_EPISODE("customSeasonEpisode"),
        TARGET_TYPE_CHANNEL("channel"),
        TARGET_TYPE_CATEGORY("category"),
        TARGET_TYPE_PODCAST("podcast"),
        TARGET_TYPE_SERIES("series"),
    }
}
