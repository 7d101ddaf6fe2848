/*
 * Builds the content of a lazy row of multi-hero plugs. When invoked on a LazyListScope, it adds
 * one item per plug in the section and passes every captured callback, state and helper to a
 * per-item closure that renders each plug. The content-type closure and the item closure both get
 * the same plug list, which is read at the start of the call.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioMultiHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero.helper.MultiHeroSnapLayoutInfoProvider
import no.renrolor.radio.library.navigation.Navigation

internal class MultiHeroSectionMultiHeroSectionClosure1x1x3(
    private val section: RadioMultiHeroSection,
    private val onItemLongPressed: (LongPressablePlug) -> Unit,
    private val dirty: Int,
    private val selectedPlug: State<ContentPlug>,
    private val onItemImpression: (ContentPlug) -> Unit,
    private val onItemClicked: (ClickablePlug, Navigation) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val multiHeroSnapLayoutInfoProvider: MultiHeroSnapLayoutInfoProvider
) : (LazyListScope) -> Unit {

    /**
     * The suppression covers the cast of the wrapped item closure to a composable LazyItemScope
     * lambda type, which cannot be checked at run time because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(sectionRow: LazyListScope) {
        // The list is read once, so the item count and both closures work on the same list. An
        // empty list adds no items.
        val plugs = section.plugs
        sectionRow.items(
            count = plugs.size,
            key = null,
            contentType = MultiHeroSectionMultiHeroSectionInvokeInlinedItemsIndexedDefaultClosure1x1x3x2(plugs),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                MultiHeroSectionMultiHeroSectionInvokeInlinedItemsIndexedDefaultClosure1x1x3x3(
                    plugs,
                    onItemLongPressed,
                    dirty,
                    selectedPlug,
                    onItemImpression,
                    onItemClicked,
                    coroutineScope,
                    multiHeroSnapLayoutInfoProvider
                )
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}

// Reads the current value of an animated color state.
internal fun animatedColorValue(state: State<Color>): Color = state.value
