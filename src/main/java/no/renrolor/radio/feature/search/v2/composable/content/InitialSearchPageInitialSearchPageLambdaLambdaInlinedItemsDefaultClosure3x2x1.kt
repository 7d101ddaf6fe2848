package no.renrolor.radio.feature.search.v2.composable.content

// Maps a list index to the key of the item at that index.
class InitialSearchPageInitialSearchPageLambdaLambdaInlinedItemsDefaultClosure3x2x1(
    val key: (Any?) -> Any,
    val items: List<*>,
) : (Int) -> Any {
    /**
     * The key lambda receives the element at index. An index outside items throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
