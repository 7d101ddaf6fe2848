/*
 * Checks that the history mapper drops a hit whose type it cannot show and keeps a podcast hit
 * whose image list is empty. Both the list of history items and the see-all section's plugs must
 * hold the podcast only.
 */
package no.renrolor.radio.feature.search

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SearchHistorySection
import no.renrolor.radio.feature.search.v2.mapper.SearchHistoryUiMapper
import no.renrolor.radio.feature.search.v2.model.SearchHistoryHeader
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHitDto
import org.junit.Assert.assertEquals
import org.junit.Test

/** The history of opened hits: the hits of types it can show, with or without images. */
class SearchHistoryUiMapperTest {

    /**
     * Wraps one href into the DTO's links object.
     */
    private fun link(href: String) = SearchHitDto.LinksDto(SearchHitDto.LinkDto(href))

    @Test
    fun `a hit of another type is left out, and a podcast without images is shown`() {
        val podcast = SearchHitDto.ContentDto(link("/radio/catalog/podcast/abels-taarn"), SearchHitDto.TitlesDto("Abels tårn"), emptyList())
        // The channel hit has no content and is the one expected to be left out.
        val hits = listOf(
            SearchHitDto("channel", link("/history/1"), null, null, null),
            SearchHitDto("podcast", link("/history/2"), null, podcast, null),
        )

        val history = SearchHistoryUiMapper.mapSearchSection(SearchHistoryHeader.Title.SEARCH_HISTORY, hits)

        assertEquals(1, history.searchHistoryItems.size)
        assertEquals(1, (history.showAllHistorySection as SearchHistorySection).plugs.size)
    }
}
