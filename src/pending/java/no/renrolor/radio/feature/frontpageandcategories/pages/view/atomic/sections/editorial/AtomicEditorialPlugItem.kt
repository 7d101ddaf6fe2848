/*
 * Renders one editorial plug as a vertical card: a 16:9 surface, then an optional tagline, the
 * title, a two-line description and a bottom row. Taps on the card call onClick with the plug's
 * own navigation, while the plugSemantics path calls onClick with the navigation it hands back. A
 * long-press handler is attached only when the plug is a LongPressablePlug. The callbacks go down
 * unchanged to AtomicBottomRow, so the caller handles clicks, action clicks and long presses in
 * one place.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.editorial

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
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
private fun AtomicEditorialPlugItemPreview() {
    NrkComposableTheme {

    }
}

@Composable
fun AtomicEditorialPlugItem(
    plug: AtomicContentPlug,
    onClick: (ClickablePlug, Navigation) -> Unit,
    onActionClick: (AtomicContentPlug, ActionUi) -> Unit,
    onLongPressed: (LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Long press is only available for plugs that support it
    val onLongClick = (plug as? LongPressablePlug?)?.let<LongPressablePlug, () -> Unit> {
        { onLongPressed(it) }
    }
    // When the cast above fails, onLongClick is null and combinedClickable registers no long-press
    // action, leaving only the plain click.
    Column(
        modifier = modifier
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = { onClick(plug, plug.navigation) },
            )
            .plugSemantics(plug) { playableNavigation ->
                onClick(plug, playableNavigation)
            },
    ) {
        // 16 / 9f divides an Int by a Float, giving about 1.78. Integer division, 16 / 9, would
        // give 1 and a square surface.
        AtomicCommonPlugSurface(
            plug = plug,
            modifier = Modifier
                .aspectRatio(16 / 9f),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Column(modifier = Modifier.clearSemantics()) {
            // A null tagline skips both the text and its 4 dp spacer, so the title moves up.
            plug.tagline?.let { tagline ->
                Text(
                    text = tagline,
                    style = NrkTheme.typography.caption1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            Text(
                text = plug.title,
                color = NrkTheme.colors.contrastLight,
                style = NrkTheme.typography.subhead,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // A null description becomes an empty string, and minLines = 2 still reserves two
            // lines of height, so cards with and without a description stay the same height.
            Text(
                text = plug.description ?: "",
                color = NrkTheme.colors.contrastLight70,
                style = NrkTheme.typography.footnote,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The weighted spacer takes any leftover height and pushes the bottom row down, while
            // the fixed 8 dp spacer above keeps a minimum gap.
            Spacer(modifier = Modifier.weight(1f))
            // Gets the same long-press and action callbacks as the card.
            AtomicBottomRow(
                plug = plug,
                onLongPressed = onLongPressed,
                onActionClick = onActionClick,
            )
        }
    }
}
