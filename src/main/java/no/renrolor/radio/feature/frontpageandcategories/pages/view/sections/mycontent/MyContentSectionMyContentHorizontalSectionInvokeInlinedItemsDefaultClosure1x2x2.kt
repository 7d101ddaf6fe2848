/*
 * Turns a list position into a key by applying the captured key function to the item at that
 * position.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

class MyContentSectionMyContentHorizontalSectionInvokeInlinedItemsDefaultClosure1x2x2(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Throws if index is outside 0 until items.size.
        return key(items[index])
    }
}
