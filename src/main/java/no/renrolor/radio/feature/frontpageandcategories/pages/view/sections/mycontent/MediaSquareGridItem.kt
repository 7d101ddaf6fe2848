/*
 * Wraps MyContentGridPlug for one favourite. It adds impression logging to the caller's modifier
 * and builds the tap and long-press handlers from the plug and the single onPlugClick callback.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation

/** A favourite in the my-content grid: its square image; a tap opens it, a long press opens its menu. */
@Composable
internal fun MediaSquareGridItem(
    modifier: Modifier = Modifier,
    plug: MyContentPlug,
    onPlugClick: (ClickablePlug, Navigation) -> Unit,
    onImpression: () -> Unit,
) {
    // radioImpressionable is chained onto the passed modifier, so the caller's sizing and the
    // impression tracking sit on the same element.
    MyContentGridPlug(
        modifier = modifier.radioImpressionable(onImpression),
        plug = plug,
        onClick = PlugNavigationClick(onPlugClick = onPlugClick, item = plug),
        onLongClick = PlugMenuNavigationClick(onPlugClick = onPlugClick, item = plug),
    )
}
