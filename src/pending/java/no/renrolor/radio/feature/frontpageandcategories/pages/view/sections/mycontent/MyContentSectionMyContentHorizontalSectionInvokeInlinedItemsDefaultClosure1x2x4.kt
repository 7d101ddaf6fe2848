/*
 * Supplies the per-index content for a horizontal lazy list of MyContentPlug items. Each call
 * looks up one item and renders it at a fixed plug width. It attaches impression logging and click
 * handlers that are each built with that item.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable

/**
 * Implements the composable LazyItemScope.(Int) -> Unit function type, so an instance can be
 * passed wherever a lazy items block expects its content lambda.
 */
class MyContentSectionMyContentHorizontalSectionInvokeInlinedItemsDefaultClosure1x2x4(
    private val items: List<MyContentPlug>,
    private val onItemImpression: (MyContentPlug) -> Unit,
    private val onPlugClick: (MyContentPlug, Map<String, Any>?) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or this lookup throws
        // IndexOutOfBoundsException. For example, with three items the valid indices are 0, 1 and
        // 2.
        val item = items[index]
        MyContentPlug(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.simple_plug_width))
                .radioImpressionable(MyContentSectionMyContentHorizontalSectionClosure1x2x1x1(onItemImpression, item)),
            item = item,
            onClickListener = MyContentSectionMyContentHorizontalSectionClosure1x2x1x2(onPlugClick, item),
            onSecondaryItemClickListener = MyContentSectionMyContentHorizontalSectionClosure1x2x1x3(onPlugClick, item),
        )
    }
}
