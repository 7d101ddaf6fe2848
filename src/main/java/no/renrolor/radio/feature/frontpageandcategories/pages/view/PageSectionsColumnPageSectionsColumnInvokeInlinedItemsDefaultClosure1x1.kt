/*
 * Maps a list index to the key of that item.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

class PageSectionsColumnPageSectionsColumnInvokeInlinedItemsDefaultClosure1x1(
    private val key: (type: Any?) -> Any,
    private val items: List<Any?>
) : (
    Int
) -> Any {

    override fun invoke(index: Int): Any {
        // An index outside 0 until items.size fails in the list lookup before key runs.
        return key.invoke(items[index])
    }
}
