/*
 * Draws one content plug as a vertical card: a 16:9 artwork surface, an optional title and
 * description, then a bottom row pushed to the bottom. The outer column handles both tap and
 * long-press for the whole card. A tap sends the plug with its own navigation to onClick, and a
 * long-press reaches onLongClick only for a LongPressablePlug. All three callbacks are also passed
 * unchanged to BottomRow, so its controls report to the same handlers.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.simple

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.BottomRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.CommonPlugSurface
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.plugSemantics
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.style.composable.modifiers.clearSemantics
import no.renrolor.radio.style.composable.theme.NrkTheme

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SimplePlugItem(
    modifier: Modifier = Modifier,
    plug: ContentPlug,
    onClick: (clickablePlug: ClickablePlug, navigation: Navigation) -> Unit,
    onPlayClick: (playablePlug: PlayablePlug, playableNavigation: PlayableToggleNavigation?) -> Unit,
    onLongClick: (longPressablePlug: LongPressablePlug) -> Unit,
) {
    Column(
        modifier = modifier
            .combinedClickable(
                onClick = { onClick(plug, plug.navigation) },
                onLongClick = {
                    if (plug is LongPressablePlug) {
                        // The smart cast lets the plug be passed as LongPressablePlug; for any
                        // other plug the long-press is caught but does nothing.
                        onLongClick(plug)
                    }
                }
            )
            .plugSemantics(plug) {
                // Unlike the tap handler, which always sends plug.navigation, this path passes on
                // whatever navigation plugSemantics supplies.
                onClick(plug, it)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Height follows width at 16:9, so a surface 160dp wide is 90dp tall.
        CommonPlugSurface(
            modifier = Modifier.aspectRatio(16f / 9f),
            plug = plug
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The text column is wrapped in clearSemantics, while the outer column gets plugSemantics.
        Column(
            modifier = Modifier.clearSemantics(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When the title is null, both the text and its 8dp spacer are skipped, so no empty
            // gap is left.
            plug.title?.let {
                Text(
                    text = it,
                    color = NrkTheme.colors.contrastLight,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    lineHeight = 24.sp,
                    style = NrkTheme.typography.headline
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            // The description may run to two lines and has no spacer of its own; the spacer below
            // follows it whether or not it exists.
            plug.description?.let {
                Text(
                    text = it,
                    color = NrkTheme.colors.contrastLight70,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = NrkTheme.typography.footnote
                )
            }
            Spacer(modifier = Modifier.height(8.dp))

            // The weighted spacer takes any spare height, which pushes BottomRow to the bottom
            // when the card is taller than its content.
            Spacer(modifier = Modifier.weight(1f))

            // BottomRow receives the same plug and callbacks as the card.
            BottomRow(
                plug = plug,
                onClick = onClick,
                onPlayClick = onPlayClick,
                onLongClick = onLongClick
            )
        }
    }
}
