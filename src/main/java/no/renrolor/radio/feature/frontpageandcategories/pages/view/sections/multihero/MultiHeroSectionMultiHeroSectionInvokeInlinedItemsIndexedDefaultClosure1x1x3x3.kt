/*
 * Draws one content plug of a lazy row inside a fixed-size box and decides what a click on it
 * means. Every plug other than the one in the shared selectedPlug state gets a dimming overlay. A
 * click on the selected plug goes to onItemClicked with its navigation. A click on any other plug
 * launches a coroutine on coroutineScope that snaps the row to this item's index. Long presses and
 * impressions go unchanged to their callbacks. The selectedPlug state is only read here, so the
 * selection must be changed elsewhere.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero.helper.MultiHeroSnapLayoutInfoProvider
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.modifiers.drawOnTop
import no.renrolor.radio.style.composable.theme.NrkTheme

class MultiHeroSectionMultiHeroSectionInvokeInlinedItemsIndexedDefaultClosure1x1x3x3(
    private val items: List<Any>,
    private val onItemLongPressed: (LongPressablePlug) -> Unit,
    private val dirty: Int,
    private val selectedPlug: State<ContentPlug?>,
    private val onItemImpression: (ContentPlug) -> Unit,
    private val onItemClicked: (ClickablePlug, Navigation) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val multiHeroSnapLayoutInfoProvider: MultiHeroSnapLayoutInfoProvider
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The cast assumes every entry of items is a ContentPlug, and any other type throws
        // ClassCastException during composition.
        val contentPlug = items[index] as ContentPlug
        Box(
            modifier = Modifier.size(dimensionResource(R.dimen.discover_multihero_plug_image_size))
        ) {
            // Plugs other than the selected one are dimmed by an animated overlay.
            val overlayColor by animateColorAsState(
                targetValue = if (contentPlug == selectedPlug.value) {
                    Color.Transparent
                } else {
                    // Unselected plugs target the theme's medium color at 70% opacity, and
                    // animateColorAsState animates from and to transparent whenever the selection
                    // moves.
                    NrkTheme.colors.medium.copy(alpha = 0.7f)
                }
            )
            // The overlay color is read inside the draw lambda, so each animation frame redraws
            // the rectangle with the current color.
            MultiHeroPlugItem(
                Modifier.matchParentSize()
                    .drawOnTop { drawRect(color = overlayColor) }
                    .radioImpressionable { onItemImpression(contentPlug) },
                contentPlug,
                { clickablePlug, navigation ->
                    if (clickablePlug == selectedPlug.value) {
                        onItemClicked(clickablePlug, navigation)
                    } else {
                        // Clicking a plug that isn't selected snaps the list to it instead.
                        coroutineScope.launch {
                            // The index is the one captured for this item, so the snap lands on
                            // the plug that was clicked.
                            multiHeroSnapLayoutInfoProvider.snapToIndex(index)
                        }
                    }
                },
                { longPressablePlug -> onItemLongPressed(longPressablePlug) }
            )
        }
    }
}
