/*
 * Turns a search response into one flat list of adapter entries. The list starts with an optional
 * suggestion header, then has one block per non-empty group in a fixed order: channels,
 * categories, series, episodes, contents, contributors. Each block is a header, at most eight
 * items, and possibly a load-more entry. Each raw result is picked by its type prefix and given a
 * click navigation and a long-press menu navigation. When more is loaded, addMoreResult splices
 * the fetched items into the list where that group's load-more entry stood. The last helpers wrap
 * such lists in SearchResultLists for the first page or an empty state.
 */
package no.renrolor.radio.feature.search.viewmodel.mapper

import java.util.TimeZone

import java.text.SimpleDateFormat
import java.util.Locale

import no.renrolor.radio.feature.search.model.LoadMoreItem
import no.renrolor.radio.feature.search.model.LoadMoreItems
import no.renrolor.radio.feature.search.model.LoadMoreLink
import no.renrolor.radio.feature.search.model.SearchGroupType
import no.renrolor.radio.feature.search.model.SearchResult
import no.renrolor.radio.feature.search.model.SearchResultAdapterItems
import no.renrolor.radio.feature.search.model.SearchResultHeader
import no.renrolor.radio.feature.search.model.SearchResultItem
import no.renrolor.radio.feature.search.model.SearchResultLists
import no.renrolor.radio.feature.search.model.SearchResultType
import no.renrolor.radio.feature.search.model.SearchSuggestHeader
import no.renrolor.radio.library.devloperhelper.ext.takeUnlessBlank
import no.renrolor.radio.library.navigation.DoNothingDontMoveNavigation
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.SeasonMenuNavigation
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.navigation.ShareLinkUtil
import no.renrolor.radio.library.navigation.ShareMenuNavigation
import no.renrolor.radio.library.repositories.search.SearchDto
import no.renrolor.radio.style.view.ImageLoader

import timber.log.Timber

object SearchResultUiMapper {

    /**
     * How many items each group shows at first; anything beyond this index is held back in a
     * load-more entry.
     */
    private const val showMaxResult = 8
    /**
     * Shared by createProgramResult. It writes the day with a trailing period, the full month name
     * in the Norwegian Bokmål locale, and a four-digit year.
     */
    private val dateFormatter = SimpleDateFormat("d. MMMM yyyy", Locale("nb"))

    /**
     * Maps the next page with mapResult and strips its group headers. Suggestion headers and
     * load-more entries from that page pass through, so a new load-more entry ends up after the
     * new items and the group can grow again. The result goes after additionalItems and replaces
     * the group's current load-more entry.
     */
    fun addMoreResult(
        searchResultLists: List<SearchResultAdapterItems>,
        additionalItems: List<SearchResultAdapterItems>,
        loadMoreResultDto: SearchDto,
        typeLoaded: SearchGroupType
    ): List<SearchResultAdapterItems> {
        val newResult = mapResult(loadMoreResultDto)
        return addMoreResult(searchResultLists, additionalItems + newResult.filter { it !is SearchResultHeader }, typeLoaded)
    }

    /**
     * Works on a copy, so the caller's list is left unchanged and a new read-only list is
     * returned.
     */
    fun addMoreResult(
        searchResultLists: List<SearchResultAdapterItems>,
        newItems: List<SearchResultAdapterItems>,
        typeLoaded: SearchGroupType
    ): List<SearchResultAdapterItems> {
        val listWithNewContent = searchResultLists.toMutableList()
        addNewContent(searchResultLists, typeLoaded, listWithNewContent, newItems)
        return listWithNewContent.toList()
    }


    private fun addNewContent(
        searchResultLists: List<SearchResultAdapterItems>,
        typeLoaded: SearchGroupType,
        listWithNewContent: MutableList<SearchResultAdapterItems>,
        newResult: List<SearchResultAdapterItems>
    ) {
        // The index is looked up in the original list, which matches the copy because nothing has
        // changed it yet. If the group has no load-more entry, indexOfFirst gives -1 and removeAt
        // throws IndexOutOfBoundsException, so callers must pass a type whose load-more entry is
        // present.
        val loadMoreIndex = searchResultLists.indexOfFirst { it is LoadMoreItem && it.type == typeLoaded }
        listWithNewContent.removeAt(loadMoreIndex)
        // Inserting at the removed position keeps the new items inside their group, ahead of the
        // next group's header.
        listWithNewContent.addAll(loadMoreIndex, newResult)
    }

    /**
     * The order of the blocks below sets the on-screen group order. A group is emitted only if at
     * least one result survives mapItems' type filter. Its header shows the server's totalCount
     * for that group, not the number of mapped items.
     */
    fun mapResult(searchResultDto: SearchDto): List<SearchResultAdapterItems> {
        val resultList = mutableListOf<SearchResultAdapterItems>()

        // When present, the spelling suggestion always comes first, before any group header.
        searchResultDto.suggestQuery
            ?.let { SearchSuggestHeader(it) }
            ?.let { resultList.add(it) }

        // Worked example: 11 mapped channels and a next link give a header, channels 1 to 8, and a
        // LoadMoreItem. That entry holds the link and channels 9 to 11 (see addLoadMore).
        mapItems(searchResultDto.results.channels.results).takeIf { it.isNotEmpty() }?.let {
            SearchGroupType.CHANNEL
                .also { type -> resultList += SearchResultHeader(type, searchResultDto.totalCount.channels) }
                .also { type ->
                    resultList.addAll(it.take(showMaxResult))
                    addLoadMore(searchResultDto.results.channels.links?.next, resultList, it, type)
                }
        }

        // Categories use the same header, cap and load-more pattern, with their own total and next
        // link.
        mapItems(searchResultDto.results.categories.results).takeIf { it.isNotEmpty() }?.let {
            SearchGroupType.CATEGORIES
                .also { type -> resultList += SearchResultHeader(type, searchResultDto.totalCount.categories) }
                .also { type ->
                    resultList.addAll(it.take(showMaxResult))
                    addLoadMore(searchResultDto.results.categories.links?.next, resultList, it, type)
                }
        }

        mapItems(searchResultDto.results.series.results).takeIf { it.isNotEmpty() }?.let {
            SearchGroupType.SERIES
                .also { type -> resultList += SearchResultHeader(type, searchResultDto.totalCount.series) }
                .also { type ->
                    resultList.addAll(it.take(showMaxResult))
                    addLoadMore(searchResultDto.results.series.links?.next, resultList, it, type)
                }
        }

        // Episode results get their type per item from the result type string, so one group can
        // mix episode, podcast episode and single program items.
        mapItems(searchResultDto.results.episodes.results).takeIf { it.isNotEmpty() }?.let {
            SearchGroupType.EPISODES
                .also { type -> resultList += SearchResultHeader(type, searchResultDto.totalCount.episodes) }
                .also { type ->
                    resultList.addAll(it.take(showMaxResult))
                    addLoadMore(searchResultDto.results.episodes.links?.next, resultList, it, type)
                }
        }

        // Contents and contributors also go through mapItems, so their items only show up if their
        // type strings start with a TargetType id.
        mapItems(searchResultDto.results.contents.results).takeIf { it.isNotEmpty() }?.let {
            SearchGroupType.CONTENT
                .also { type -> resultList += SearchResultHeader(type, searchResultDto.totalCount.contents) }
                .also { type ->
                    resultList.addAll(it.take(showMaxResult))
                    addLoadMore(searchResultDto.results.contents.links?.next, resultList, it, type)
                }
        }

        // Contributors come last; a group with no supported results adds nothing at all, not even
        // a header.
        mapItems(searchResultDto.results.contributors.results).takeIf { it.isNotEmpty() }?.let {
            SearchGroupType.CONTRIBUTORS
                .also { type -> resultList += SearchResultHeader(type, searchResultDto.totalCount.contributors) }
                .also { type ->
                    resultList.addAll(it.take(showMaxResult))
                    addLoadMore(searchResultDto.results.contributors.links?.next, resultList, it, type)
                }
        }

        return resultList
    }

    /**
     * Picks the kind of load-more entry. With a next link and 11 items, it holds the link plus the
     * 3 extras. With a next link and 5 items, it holds the link and an empty list. With no link
     * and 11 items, it holds just the 3 extras. With no link and at most 8 items, no entry is
     * added.
     */
    private fun addLoadMore(
        nextLink: String?,
        resultList: MutableList<SearchResultAdapterItems>,
        resultItems: List<SearchResultAdapterItems>,
        type: SearchGroupType
    ) {
        if (nextLink != null && resultItems.size > showMaxResult) {
            resultList += LoadMoreItem(LoadMoreLink(nextLink, resultItems.subList(showMaxResult, resultItems.size)), type)
        } else if (nextLink != null) {
            resultList.add(LoadMoreItem(LoadMoreLink(nextLink, emptyList()), type))
        } else if (resultItems.size > showMaxResult) {
            resultList.add(LoadMoreItem(LoadMoreItems(resultItems.subList(showMaxResult, resultItems.size)), type))
        }
    }

    /**
     * Results whose type starts with none of the TargetType ids are dropped here and never reach
     * the when below. Because matching is by prefix, branch order matters: "series" and "podcast"
     * are prefixes of "seriesEpisode" and "podcastEpisode". That is why the episode branches come
     * before the series and podcast branches. A new TargetType needs its own branch, or its
     * results throw IllegalStateException.
     */
    private fun mapItems(results: List<SearchDto.ResultDto>): List<SearchResultAdapterItems> = results
        .filter { resultDto ->
            TargetType.values().any { resultDto.type.startsWith(it.id) }
        }
        .map { resultDto ->
            when {
                resultDto.type.startsWith(TargetType.TARGET_TYPE_CHANNEL.id) -> {
                    // A tap plays the channel. A long press opens a share menu with the live
                    // channel share link, an empty subtitle and a click that does nothing.
                    val playableNavigation = NavigationUtil.createPlayable(resultDto.id)
                    createChannelResult(resultDto, playableNavigation, ShareMenuNavigation(
                        ShareLinkUtil.idToLiveChannelShareLink(resultDto.id),
                        resultDto.title,
                        "",
                        resultDto.images.map { MenuNavigation.Image(it.uri, it.width) },
                        clickNavigator = DoNothingDontMoveNavigation,
                        squareImageUri = resultDto.squareImages?.lastOrNull()?.uri ?: "",
                        referrer = MenuNavigation.Referrer.ExplorePage,
                        EpisodeType.None
                    ))
                }

                resultDto.type.startsWith(TargetType.TARGET_TYPE_CATEGORY.id) -> {
                    // The share link uses the categoryId read from a second navigation built from
                    // the same id and title.
                    val clickNavigation = NavigationUtil.createCategoryById(resultDto.id, resultDto.title)
                    createCategoryResult(resultDto, clickNavigation, createCategoryMenuFromResult(
                        categoryId = NavigationUtil.createCategoryById(resultDto.id, resultDto.title).categoryId,
                        title = resultDto.title,
                        images = resultDto.images,
                        squareImage = resultDto.squareImages?.lastOrNull()?.uri ?: ""
                    ))
                }

                // "customSeason" is a prefix of "customSeasonEpisode", so those episodes are
                // excluded here and handled by their own branch further down. A missing series or
                // season id becomes an empty string.
                resultDto.type.startsWith(TargetType.TARGET_TYPE_CUSTOM_SEASON.id) && !resultDto.type.startsWith(TargetType.TARGET_TYPE_CUSTOM_SEASON_EPISODE.id) -> {
                    val clickNavigation = NavigationUtil.createUmbrellaSeasonById(resultDto.seriesId ?: "", resultDto.seasonId ?: "")
                    val seasonLink = NavigationUtil.createUmbrellaSeasonById(resultDto.seriesId ?: "", resultDto.seasonId ?: "").halLink
                    createSeriesResult(resultDto, clickNavigation, createSeasonMenuFromResult(
                        seasonLink = seasonLink,
                        squareImage = resultDto.squareImages?.lastOrNull()?.uri ?: ""
                    ), SearchResultType.CUSTOM_SEASON)
                }

                // The tap may resume at the first highlight's start point; the long-press menu
                // uses the same episode's halLink.
                resultDto.type.startsWith(TargetType.TARGET_TYPE_EPISODE.id) -> {
                    val clickNavigation = createEpisodeNavigation(resultDto)
                    val episodeLink = NavigationUtil.createEpisodeById(resultDto.episodeId ?: "", resultDto.seriesId ?: "").halLink
                    createProgramResult(resultDto, clickNavigation, createEpisodeMenuFromResult(
                        episodeLink = episodeLink,
                        squareImage = resultDto.squareImages?.lastOrNull()?.uri ?: ""
                        ), SearchResultType.EPISODE)
                }

                // Podcast episodes are matched by their own id and come before the plain podcast
                // branch.
                resultDto.type.startsWith(TargetType.TARGET_TYPE_PODCAST_EPISODE.id) -> {
                    val clickNavigation = NavigationUtil.createPodCastEpisodeById(resultDto.episodeId ?: "", resultDto.seriesId ?: "")
                    val episodeLink = NavigationUtil.createPodCastEpisodeById(resultDto.episodeId ?: "", resultDto.seriesId ?: "").halLink
                    createProgramResult(resultDto, clickNavigation, createEpisodeMenuFromResult(
                        episodeLink = episodeLink,
                        squareImage = resultDto.squareImages?.lastOrNull()?.uri ?: ""
                    ), SearchResultType.PODCAST_EPISODE)
                }

                // Single programs are addressed by episodeId alone; seriesId is not used.
                resultDto.type.startsWith(TargetType.TARGET_TYPE_SINGLE_PROGRAM.id) -> {
                    val clickNavigation = NavigationUtil.createSingleProgramById(resultDto.episodeId ?: "")
                    val episodeLink = NavigationUtil.createSingleProgramById(resultDto.episodeId ?: "").halLink
                    createProgramResult(resultDto, clickNavigation, createEpisodeMenuFromResult(
                        episodeLink = episodeLink,
                        squareImage = resultDto.squareImages?.lastOrNull()?.uri ?: ""
                        ), SearchResultType.SINGLE_PROGRAM)
                }

                // Custom season episodes use podcast episode navigation but keep their own result
                // type.
                resultDto.type.startsWith(TargetType.TARGET_TYPE_CUSTOM_SEASON_EPISODE.id) -> {
                    val clickNavigation = NavigationUtil.createPodCastEpisodeById(resultDto.episodeId ?: "", resultDto.seriesId ?: "")
                    val episodeLink = NavigationUtil.createPodCastEpisodeById(resultDto.episodeId ?: "", resultDto.seriesId ?: "").halLink
                    createProgramResult(resultDto, clickNavigation, createEpisodeMenuFromResult(
                        episodeLink = episodeLink,
                        squareImage = resultDto.squareImages?.lastOrNull()?.uri ?: ""
                    ), SearchResultType.CUSTOM_SEASON_EPISODE)
                }

                // Reached only after the "seriesEpisode" branch, so only series-level results land
                // here.
                resultDto.type.startsWith(TargetType.TARGET_TYPE_SERIES.id) -> {
                    val clickNavigation = NavigationUtil.createSeriesById(resultDto.seriesId ?: "")
                    val seriesLink = NavigationUtil.createSeriesById(resultDto.seriesId ?: "").halLink
                    createSeriesResult(resultDto, clickNavigation, createSeriesMenuFromResult(
                        seriesLink = seriesLink,
                        squareImage = resultDto.squareImages?.lastOrNull()?.uri ?: ""
                    ), SearchResultType.SERIES)
                }

                // Reached only after the "podcastEpisode" branch; the result is shown as a
                // series-style item.
                resultDto.type.startsWith(TargetType.TARGET_TYPE_PODCAST.id) -> {
                    val clickNavigation = NavigationUtil.createPodCastById(resultDto.seriesId ?: "")
                    val seriesLink = NavigationUtil.createPodCastById(resultDto.seriesId ?: "").halLink
                    createSeriesResult(resultDto, clickNavigation, createSeriesMenuFromResult(
                        seriesLink = seriesLink,
                        squareImage = resultDto.squareImages?.lastOrNull()?.uri ?: ""
                    ), SearchResultType.PODCAST)
                }

                else -> throw IllegalStateException("Search result type not supported")
            }
        }


    /**
     * If the first highlight gives a start offset, the episode navigation is copied with that
     * position. Otherwise the plain navigation is used, which starts from the beginning.
     */
    private fun createEpisodeNavigation(resultDto: SearchDto.ResultDto): Navigation {
        return getFirstIndexMs(resultDto)
            ?.let { NavigationUtil.createEpisodeById(resultDto.episodeId ?: "", resultDto.seriesId ?: "").copy(startPositionMs = it) }
            ?: NavigationUtil.createEpisodeById(resultDto.episodeId ?: "", resultDto.seriesId ?: "")
    }

    /**
     * Only the first highlight is checked. Its startPoint is parsed as HH:mm:ss.SSS in UTC, so the
     * parsed time equals the offset in milliseconds. For example, 00:01:30.500 gives 60000 + 30000
     * + 500 = 90500. A missing highlight or start point gives null.
     */
    private fun getFirstIndexMs(resultDto: SearchDto.ResultDto) = resultDto.highlights
        .firstOrNull()?.startPoint?.let {
            try {
                SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .parse(it)?.time
            } catch (e: Exception) {
                // A start point that fails to parse is logged and treated as absent, so the
                // episode opens without a start position.
                Timber.w(e, " Failed to format index point")
                null
            }
        }

    /**
     * Channels show the raw highlight subtitle as metadata, with no category tag in front, unlike
     * the other item kinds.
     */
    private fun createChannelResult(
        resultDto: SearchDto.ResultDto,
        navigation: Navigation,
        longPressedNavigation: Navigation,
    ) = SearchResultItem(
        id = resultDto.id,
        title = getHighlightTextTitle(resultDto) ?: resultDto.title,
        image = mapImages(resultDto),
        navigation = navigation,
        longPressedNavigation = longPressedNavigation,
        type = SearchResultType.CHANNEL,
        metaData = getHighlightTextSubTitle(resultDto)
    )

    /**
     * Series, podcasts and custom seasons use seriesId as the item id, or an empty string if it is
     * missing.
     */
    private fun createSeriesResult(
        resultDto: SearchDto.ResultDto,
        navigation: Navigation,
        longPressedNavigation: Navigation,
        searchResultType: SearchResultType,
    ) = SearchResultItem(
        id = resultDto.seriesId ?: "",
        title = getHighlightTextTitle(resultDto) ?: resultDto.title,
        image = mapImages(resultDto),
        navigation = navigation,
        longPressedNavigation = longPressedNavigation,
        type = searchResultType,
        metaData = getMetaData(resultDto)
    )

    /**
     * Categories always show the plain title, ignoring highlights.
     */
    private fun createCategoryResult(
        resultDto: SearchDto.ResultDto,
        navigation: Navigation,
        longPressedNavigation: Navigation,
    ) = SearchResultItem(
        id = resultDto.id,
        title = resultDto.title,
        image = mapImages(resultDto),
        navigation = navigation,
        longPressedNavigation = longPressedNavigation,
        type = SearchResultType.CATEGORY,
        metaData = getMetaData(resultDto)
    )

    /**
     * If the result has a date, a comma and the date written by dateFormatter are appended to the
     * title.
     */
    private fun createProgramResult(
        resultDto: SearchDto.ResultDto,
        navigation: Navigation,
        longPressedNavigation: Navigation,
        searchResultType: SearchResultType,
    ) = SearchResultItem(
        id = resultDto.episodeId ?: "",
        title = (getHighlightTextTitle(resultDto) ?: resultDto.title) + (resultDto.date?.let { ", " + dateFormatter.format(it.toDate()) } ?: ""),
        image = mapImages(resultDto),
        navigation = navigation,
        longPressedNavigation = longPressedNavigation,
        type = searchResultType,
        metaData = getMetaData(resultDto)
    )

    /**
     * Joins the category tag and the highlight subtitle with " • ". A null tag is dropped by
     * filterNotNull; the subtitle goes through takeUnlessBlank first. For a "series" result, this
     * gives "Radioprogram • " followed by the subtitle.
     */
    private fun getMetaData(resultDto: SearchDto.ResultDto) = buildList {
        add(mapSearchResultTypeToCategoryTag(resultDto.type))
        add(
            getHighlightTextSubTitle(resultDto).takeUnlessBlank()
        )
    }
        .filterNotNull()
        .joinToString(" • ")

    private fun mapSearchResultTypeToCategoryTag(type: String?): String? {
        // Matches the whole lowercased type, not a prefix. Series and series episodes get
        // "Radioprogram", and categories and channels get no tag. Every other type, including
        // null, podcasts, custom seasons and single programs, gets "Podkast".
        return when (type?.lowercase(Locale.getDefault())) {
            "series" -> "Radioprogram"
            "category" -> null
            "channel" -> null
            "seriesepisode" -> "Radioprogram"
            else -> "Podkast"
        }
    }

    private fun mapImages(resultDto: SearchDto.ResultDto) = resultDto.images.map {
        ImageLoader.Image(it.uri, (it.width))
    }

    /**
     * Both branches return the plain title, so the result is the title when at least one highlight
     * exists and null otherwise. Callers fall back to the same title, so what is shown is always
     * resultDto.title.
     */
    private fun getHighlightTextTitle(resultDto: SearchDto.ResultDto): String? {
        return resultDto.highlights.firstOrNull()?.let {
            if (titleIsHighlighted(resultDto, it.text)) {
                return resultDto.title
            } else {
                return resultDto.title
            }
        }
    }

    /**
     * Returns an empty string when the first highlight just repeats the title. Otherwise it
     * returns the highlight texts with duplicates removed, joined one per line. With no highlights
     * the join is empty, so the result is an empty string too.
     */
    private fun getHighlightTextSubTitle(resultDto: SearchDto.ResultDto): String {
        val highlightsText = resultDto.highlights.firstOrNull()?.text ?: ""
        return if (titleIsHighlighted(resultDto, highlightsText)) "" else {
            val filteredHighlights = resultDto.highlights.distinctBy { it.text }
            return filteredHighlights.joinToString("\n") {
                when (it.field) {
                    "description", "indexPoint" -> it.text.toString()
                    else -> it.text.toString()
                }
            }
        }
    }

    /**
     * The highlight markers "{" and "}" are stripped and both sides lowercased. For example, a
     * title "News" matches the highlight "{news}".
     */
    private fun titleIsHighlighted(
        resultDto: SearchDto.ResultDto,
        highlightsText: String?
    ) = resultDto.title.lowercase() == highlightsText.toString().replace("{", "").replace("}", "").lowercase()

/**
 * Each id is matched as a prefix of a result's type string. The order here does not affect
 * mapping; the order of the when branches in mapItems does.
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
    TARGET_TYPE_SERIES("series")
}

    /**
     * The state before any search has run: no query, page 0, no items, and no more to load.
     */
    fun emptySearchResult() = SearchResultLists(
        query = "",
        page = 0,
        result = emptyResult(),
    )

    private fun emptyResult() = SearchResult(
        items = emptyList(),
        total = 0,
        more = false,
    )


    /**
     * Wraps the first page: page 1, total taken from takeCount.all, and more always set to true
     * whatever the result count.
     */
    fun createInitialSearchResultList(searchResultDto: SearchDto, query: String, searchResultList: List<SearchResultAdapterItems>) = SearchResultLists(
        query = query,
        page = 1,
        result = SearchResult(
            items = searchResultList,
            total = searchResultDto.takeCount.all,
            more = true
        )
    )

    /**
     * Every program-like result, including series episodes and single programs, gets a menu with
     * EpisodeType.Podcast.
     */
    private fun createEpisodeMenuFromResult(episodeLink: String, squareImage: String?) = EpisodeMenuNavigation(
        episodeLink,
        referrer = MenuNavigation.Referrer.ExplorePage,
        squareImage = squareImage,
        episodeType = EpisodeType.Podcast
    )

    /**
     * The long-press menu for series and podcasts is addressed by the series halLink.
     */
    private fun createSeriesMenuFromResult(seriesLink: String, squareImage: String?) = SeriesMenuNavigation(
        seriesLink,
        referrer = MenuNavigation.Referrer.ExplorePage,
        squareImage = squareImage
    )

    /**
     * The referrer is passed by position here, while the other menu builders name it.
     */
    private fun createSeasonMenuFromResult(seasonLink: String, squareImage: String?) = SeasonMenuNavigation(
        seasonLink,
        MenuNavigation.Referrer.ExplorePage,
        squareImage = squareImage
    )

    /**
     * The category share menu mirrors the channel one: a category share link, an empty subtitle,
     * and a click that does nothing.
     */
    private fun createCategoryMenuFromResult(categoryId: String, title: String, images: List<SearchDto.ImageDto>, squareImage: String)
    : ShareMenuNavigation = ShareMenuNavigation(
        ShareLinkUtil.idToCategoryShareLink(categoryId),
        title,
        "",
        images.map { MenuNavigation.Image(it.uri, it.width) },
        clickNavigator = DoNothingDontMoveNavigation,
        squareImageUri = squareImage,
        referrer = MenuNavigation.Referrer.ExplorePage,
        EpisodeType.None
    )

}
