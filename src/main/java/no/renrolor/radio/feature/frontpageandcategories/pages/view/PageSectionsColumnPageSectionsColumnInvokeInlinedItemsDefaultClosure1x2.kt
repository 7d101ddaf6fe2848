/*
 * Maps a list index to the content type of that item, which may be null.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

class PageSectionsColumnPageSectionsColumnInvokeInlinedItemsDefaultClosure1x2(
    private val contentType: (type: Any?) -> Any?,
    private val items: List<Any?>
) : (
    Int
) -> Any? {

    override fun invoke(index: Int): Any? {
        // A null from contentType is returned as is; an out-of-range index fails at items[index].
        return contentType.invoke(items[index])
    }
}
