/*
 * Draws one content plug as a vertical card: a 16:9 surface, a one-line title, a description held
 * to two lines, and a bottom row. A tap on the card calls onClick with the plug's own navigation.
 * The semantics action set up by plugSemantics calls the same onClick, but with whatever
 * navigation it supplies. Long press goes both to the card and into the bottom row, while action
 * clicks go only to the bottom row.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.simple

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ActionUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.AtomicBottomRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.AtomicCommonPlugSurface
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.plugSemantics
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.modifiers.clearSemantics
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun AtomicSimplePlugItem(plug : AtomicContentPlug,
                         onClick: (ClickablePlug, Navigation) -> Unit,
                         onActionClick: (AtomicContentPlug, ActionUi) -> Unit,
                         onLongPressed: (LongPressablePlug) -> Unit,
                         modifier: Modifier = Modifier) {

    // Long press is only offered for plugs that support it
    val longPressAction: (() -> Unit)? = if (plug is LongPressablePlug) {
        { onLongPressed(plug) }
    } else {
        null
    }

    // A null onLongClick gives no long-click handling, so plugs that are not long-pressable react
    // only to taps.
    val baseModifier = modifier.combinedClickable(
            onLongClick = longPressAction,
            onClick = { onClick(plug, plug.navigation) }
    )
    // plugSemantics is chained after the click modifier on the outer Column. Its callback passes
    // the navigation it receives in place of plug.navigation.
    Column(modifier = baseModifier.plugSemantics(plug) { playableNavigation -> onClick(plug, playableNavigation) }) {
            AtomicCommonPlugSurface(plug = plug, modifier = Modifier.aspectRatio(16 / 9f))
            Spacer(modifier = Modifier.height(8.dp))
            // The title, description and bottom row sit in an inner Column wrapped with
            // clearSemantics, while the outer Column carries plugSemantics.
            Column(modifier = Modifier.clearSemantics()) {
                Text(
                        text = plug.title,
                        style = NrkTheme.typography.subhead,
                        overflow = TextOverflow.Ellipsis,
                        color = NrkTheme.colors.contrastLight,
                        maxLines = 1
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A null description becomes empty text. minLines = 2 still reserves two lines, so
                // text height stays the same whether or not a description exists.
                Text(
                        text = plug.description ?: "",
                        style = NrkTheme.typography.footnote,
                        overflow = TextOverflow.Ellipsis,
                        color = NrkTheme.colors.contrastLight70,
                        maxLines = 2,
                        minLines = 2
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Inside a Column, weight(1f) takes all leftover height and pushes AtomicBottomRow
                // to the bottom when the card is taller than its content. The fixed 8.dp spacer
                // above keeps a minimum gap.
                Spacer(modifier = Modifier.weight(1f))
                // The bottom row gets onLongPressed and onActionClick directly, not the card's
                // onClick.
                AtomicBottomRow(plug = plug, onLongPressed = onLongPressed, onActionClicked = onActionClick)
            }
    }
}

@Preview
@Composable
private fun AtomicSimplePlugItemPreview() {
    NrkComposableTheme {
    }
}
