/*
 * Returns null for every item passed in, whatever its type or value.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

object MyContentGridSectionMyContentGridSectionInvokeInlinedItemsDefaultClosure2x2x1 : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
