/*
 * Draws one cell of the my-content lazy grid: from the grid scope and index it takes items[index]
 * and renders it as a MyContentGridPlug of size itemSize. The cell logs impressions through
 * onItemImpression and sends both its main click and its more-button click to onPlugClick, each
 * with a different navigation. It follows the Compose calling convention: it checks whether scope
 * and index changed so that an unchanged cell can be skipped, and it wraps the drawing in trace
 * events while tracing is on.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation

class MyContentGridSectionMyContentGridSectionInvokeInlinedItemsDefaultClosure2x2x5(
    private val items: List<MyContentPlug>,
    private val itemSize: Float,
    private val onItemImpression: (MyContentPlug) -> Unit,
    private val onPlugClick: (ClickablePlug, Navigation) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // Mark scope and index as changed or unchanged so the item can be skipped
        var dirty = changed
        // If the caller left the scope bits unknown (0), ask the composer whether scope changed
        // and store 4 if it did or 2 if it did not.
        if ((changed and 0b1110) == 0) dirty = (if (composer.changed(scope)) 4 else 2) or changed
        // The index bits get the same treatment, with 32 for changed and 16 for unchanged.
        if ((changed and 0b1110000) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)

        // The body runs unless the masked dirty bits match the all-unchanged pattern while the
        // composer is skipping.
        if ((dirty and 0b1011011011) != 0b10010010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    699646206,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:461)"
                )
            }

            val item = items[index]

            MyContentGridPlug(
                modifier = Modifier
                    .size(itemSize)
                    .radioImpressionable(MyContentGridSectionMyContentGridSectionClosure2x2x1x1(onItemImpression, item)),
                plug = item,
                onPlugClick = PlugNavigationClick(onPlugClick = onPlugClick, item = item),
                onMoreClick = PlugMenuNavigationClick(onPlugClick = onPlugClick, item = item),
                composer = composer,
                changed = 64,
                mask0 = 0
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }

            return
        }

        // Reached only while skipping; the previous output of this group is kept as it is.
        composer.skipToGroupEnd()
    }
}
