package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

class MultiHeroSectionMultiHeroSectionInvokeInlinedItemsIndexedDefaultClosure1x1x3x2(
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * items[index] still throws for an index outside the list, though only null is returned.
     */
    override fun invoke(index: Int): Any? {
        // The item is still looked up, but every item shares the null content type.
        val item = items[index]
        return null
    }
}
