/*
 * Adds the multi-hero row to a lazy list as one item per plug of the section. The content of every
 * item comes from a single function, built once from the plugs, the caller's callbacks, the
 * selected-plug state, the coroutine scope and the snap provider.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioMultiHeroSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero.helper.MultiHeroSnapLayoutInfoProvider
import no.renrolor.radio.library.navigation.Navigation

/** The row of the multi-hero section: a square plug per plug of the section, the ones not selected dimmed. */
internal fun LazyListScope.multiHeroSectionRowContent(
    section: RadioMultiHeroSection,
    onItemLongPressed: (LongPressablePlug) -> Unit,
    selectedPlug: State<ContentPlug?>,
    onItemImpression: (ContentPlug) -> Unit,
    onItemClicked: (ClickablePlug, Navigation) -> Unit,
    coroutineScope: CoroutineScope,
    provider: MultiHeroSnapLayoutInfoProvider,
) {
    val plugs = section.plugs
    // Built once, outside items, and shared by every index; its arguments are the plugs, the
    // long-press callback, the constant 0, the selected-plug state, the impression and click
    // callbacks, the scope and the provider.
    val itemContent = MultiHeroSectionMultiHeroSectionInvokeInlinedItemsIndexedDefaultClosure1x1x3x3(
        plugs,
        onItemLongPressed,
        0,
        selectedPlug,
        onItemImpression,
        onItemClicked,
        coroutineScope,
        provider,
    )
    // count is plugs.size, so a section without plugs adds no items. Each item calls the shared
    // content with its LazyItemScope and its index, and the content type comes from a function
    // built from the same plugs.
    items(
        count = plugs.size,
        contentType = MultiHeroSectionMultiHeroSectionInvokeInlinedItemsIndexedDefaultClosure1x1x3x2(plugs),
        itemContent = { index -> itemContent(this, index) },
    )
}
