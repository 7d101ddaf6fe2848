package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.squaredLogo

// Maps an item index to the key of the item at that position.
class SquaredLogoSectionSquaredLogoSectionInvokeInlinedItemsDefaultClosure1x2x2(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
