/*
 * Wraps MyContentPlug for one favourite in the horizontal row. The plug gets a fixed width, and
 * its impression, tap and long-press handlers are each built from the plug and one of the caller's
 * callbacks.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation

/** A favourite in the my-content row: a tap opens it, a long press opens its menu. */
@Composable
internal fun MyContentItem(
    plug: MyContentPlug,
    onPlugClick: (ClickablePlug, Navigation) -> Unit,
    onItemImpression: (ContentPlug) -> Unit,
) {
    // The width comes from the simple_plug_width dimension resource. The impression closure
    // captures the plug, so onItemImpression learns which plug was seen. The tap handler and the
    // long-press handler are both built from the same onPlugClick.
    MyContentPlug(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.simple_plug_width))
            .radioImpressionable(MyContentSectionMyContentHorizontalSectionClosure1x2x1x1(onItemImpression, plug)),
        plug = plug,
        onClick = MyContentSectionMyContentHorizontalSectionClosure1x2x1x2(onPlugClick, plug),
        onLongClick = MyContentSectionMyContentHorizontalSectionClosure1x2x1x3(onPlugClick, plug),
    )
}
