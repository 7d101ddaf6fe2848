package no.renrolor.radio.feature.search.v2.composable.content

import no.renrolor.radio.feature.search.v2.model.SearchItem

// Resolves the key of the item at the given index.
class SearchTypedHistoryPageSearchTypedHistoryPageLambdaLambdaLambdaInlinedItemsDefaultClosure7x6x5x1(private val key: (SearchItem) -> Any, private val items: List<SearchItem>) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException, and the key is recomputed on every
     * call.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
