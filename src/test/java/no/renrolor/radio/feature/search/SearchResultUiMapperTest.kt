/*
 * Unit tests of the result mapper. DTOs built by small helpers go through mapResult or
 * addMoreResult, and describe turns the resulting items into short strings, so each expected list
 * reads in order as suggestion, header, hit ids and load-more item.
 */
package no.renrolor.radio.feature.search

import no.renrolor.radio.feature.search.v2.mapper.SearchResultUiMapper
import no.renrolor.radio.feature.search.v2.model.LoadMoreItem
import no.renrolor.radio.feature.search.v2.model.LoadMoreItems
import no.renrolor.radio.feature.search.v2.model.LoadMoreLink
import no.renrolor.radio.feature.search.v2.model.SearchGroupType
import no.renrolor.radio.feature.search.v2.model.SearchHeader
import no.renrolor.radio.feature.search.v2.model.SearchItem
import no.renrolor.radio.feature.search.v2.model.SearchItemUi
import no.renrolor.radio.feature.search.v2.model.SearchSuggestHeader
import no.renrolor.radio.library.repositories.search.SearchDto
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules of the result list: groups with a header each, at most five hits shown per group, and load more. */
class SearchResultUiMapperTest {

    /**
     * An empty group with no next link, used for every group that a test leaves empty.
     */
    private val none = SearchDto.GroupDto(emptyList(), null)

    /**
     * Ids count up from the from argument, so a later page can continue the ids of the first:
     * series(2, from = 7) gives s7 and s8.
     */
    private fun series(count: Int, from: Int = 0) = (from until from + count).map {
        SearchDto.ResultDto("s$it", "series", "Serie $it", emptyList(), null, "s$it", null, null, null, emptyList())
    }

    private fun categories(count: Int) = (0 until count).map {
        SearchDto.ResultDto("c$it", "category", "Kategori $it", emptyList(), null, null, null, null, null, emptyList())
    }

    /**
     * The header count comes from seriesTotal, which may exceed the number of hits given.
     * totalCount takes categories second and series third, in the same order as the results.
     */
    private fun dto(series: SearchDto.GroupDto, seriesTotal: Int, suggestQuery: String? = null, categories: SearchDto.GroupDto = none) = SearchDto(
        count = seriesTotal + categories.results.size,
        suggestQuery = suggestQuery,
        takeCount = SearchDto.TakeCountDto(series.results.size),
        totalCount = SearchDto.TotalCountDto(0, categories.results.size, seriesTotal, 0, 0, 0),
        results = SearchDto.ResultsDto(none, categories, series, none, none, none),
    )

    /**
     * A load-more item that has a next link shows the link and the hits it holds back; one without
     * a link shows only the held-back hits.
     */
    private fun List<SearchItem>.describe() = map {
        when (it) {
            is SearchSuggestHeader -> "suggest ${it.suggestQuery}"
            is SearchHeader -> "${it.searchGroupType} ${it.hitCount}"
            is SearchItemUi -> it.id
            is LoadMoreItem -> when (val next = it.next) {
                is LoadMoreLink -> "more ${next.nextLink} after ${next.additionalItems.map(SearchItem::id)}"
                is LoadMoreItems -> "more ${next.items.map(SearchItem::id)}"
            }
            else -> it.toString()
        }
    }

    @Test
    fun `a group shows five hits, the others behind load more, with the next link when there is one`() {
        // Seven series and no next link: five are shown and the other two sit in the load-more
        // item, and the suggested query comes first.
        assertEquals(
            listOf("suggest abels", "SERIES 7", "s0", "s1", "s2", "s3", "s4", "more [s5, s6]"),
            SearchResultUiMapper.mapResult(dto(SearchDto.GroupDto(series(7), null), 7, "abels")).describe(),
        )
        // With a next link and a total of 9, the header shows 9 although only 7 hits came in; the
        // two not shown go with the link.
        assertEquals(
            listOf("SERIES 9", "s0", "s1", "s2", "s3", "s4", "more next after [s5, s6]"),
            SearchResultUiMapper.mapResult(dto(SearchDto.GroupDto(series(7), SearchDto.GroupLinksDto("next")), 9)).describe(),
        )
        // The categories group follows the same rule of five hits.
        assertEquals(
            listOf("CATEGORIES 7", "c0", "c1", "c2", "c3", "c4", "more [c5, c6]"),
            SearchResultUiMapper.mapResult(dto(none, 0, categories = SearchDto.GroupDto(categories(7), null))).describe(),
        )
    }

    @Test
    fun `loaded hits take the place of the load-more item, followed by the next page's`() {
        val shown = SearchResultUiMapper.mapResult(dto(SearchDto.GroupDto(series(7), SearchDto.GroupLinksDto("next")), 10))
        val more = shown.filterIsInstance<LoadMoreItem>().single()
        val nextPage = dto(SearchDto.GroupDto(series(2, from = 7), SearchDto.GroupLinksDto("next2")), 10)

        // The two held-back hits, s5 and s6, are added first, then the next page's s7 and s8, and
        // the new load-more item holds the next page's link with nothing held back.
        val loaded = SearchResultUiMapper.addMoreResult(shown, (more.next as LoadMoreLink).additionalItems, nextPage, SearchGroupType.SERIES)

        assertEquals(
            listOf("SERIES 10", "s0", "s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "more next2 after []"),
            loaded.describe(),
        )
    }
}
