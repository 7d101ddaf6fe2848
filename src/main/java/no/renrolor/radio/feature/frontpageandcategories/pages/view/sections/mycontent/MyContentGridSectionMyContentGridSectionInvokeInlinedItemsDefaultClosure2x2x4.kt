/*
 * Turns a per-plug content-type function into a per-index one by applying it to items[index]; a
 * null result is returned as it is.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug

class MyContentGridSectionMyContentGridSectionInvokeInlinedItemsDefaultClosure2x2x4(
    private val contentType: Function1<Any, Any?>,
    private val items: List<MyContentPlug>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
