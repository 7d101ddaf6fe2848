package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscape

/**
 * Maps an item index to the key of the item at that index.
 */
class LandscapeSectionLandscapeSectionInvokeInlinedItemsDefaultClosure1x2x2(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException for an index outside items; key runs on every call.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
