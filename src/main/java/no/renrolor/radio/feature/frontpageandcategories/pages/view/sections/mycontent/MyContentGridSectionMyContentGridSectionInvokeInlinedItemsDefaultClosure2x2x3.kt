/*
 * Turns a span function that takes a plug into one that takes a grid index. It looks up
 * items[index] and passes the same span scope through unchanged, so the span is decided by the
 * plug at that position rather than by the index itself.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug

class MyContentGridSectionMyContentGridSectionInvokeInlinedItemsDefaultClosure2x2x3(
    private val span: Function2<LazyGridItemSpanScope, MyContentPlug, GridItemSpan>,
    private val items: List<MyContentPlug>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    /**
     * An index outside 0 until items.size throws before span is ever called.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span.invoke(scope, items[index])
}
