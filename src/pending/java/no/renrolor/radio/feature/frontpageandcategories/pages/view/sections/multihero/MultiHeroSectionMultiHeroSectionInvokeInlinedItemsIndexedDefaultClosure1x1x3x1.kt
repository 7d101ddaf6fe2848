/*
 * Builds a lazy-list item key by passing the index and the item at that index to key. An
 * out-of-range index throws.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

class MultiHeroSectionMultiHeroSectionInvokeInlinedItemsIndexedDefaultClosure1x1x3x1(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
