package no.renrolor.radio.feature.search.v2.composable.content

import no.renrolor.radio.feature.search.v2.model.InitialSearchItem

// Maps a lazy list index to the key of the item at that index.
class InitialSearchSectionInitialSearchSectionLambdaLambdaLambdaInlinedItemsDefaultClosure5x4x3x2(
    private val key: (item: InitialSearchItem) -> Any,
    private val items: List<InitialSearchItem>,
) : (Int) -> Any {
    /**
     * The index must fall within items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
