/*
 * Renders one content plug as a vertical card: a square artwork surface, an optional one-line
 * title, and a bottom row pushed to the foot of the card. The whole column takes taps and long
 * presses. Its accessibility action sends navigation through the same onClick callback. All three
 * callbacks are also handed on to BottomRow, so actions inside that row reach the same handlers.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.squared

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

@Suppress("LongParameterList")
@Composable
internal fun SquaredPlugItem(
    modifier: Modifier = Modifier,
    plug: ContentPlug,
    onClick: (ClickablePlug, Navigation) -> Unit,
    onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    onLongClick: (LongPressablePlug) -> Unit,
) {
    // The caller's modifier is chained after the semantics and click handling. Any padding it adds
    // therefore sits inside the clickable area rather than around it.
    Column(
        modifier = Modifier
            .plugSemantics(plug) { nav -> onClick(plug, nav) }
            .combinedClickable(
                onLongClick = { if (plug is LongPressablePlug) onLongClick(plug) },
                onClick = { onClick(plug, plug.navigation) },
            )
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // aspectRatio(1f) makes the surface's height equal to the width the column gets, so the
        // artwork is always square.
        CommonPlugSurface(
            modifier = Modifier.aspectRatio(1.0f), plug = plug,
        )

        // With a null title, both the spacer and the text are skipped, so no empty gap is left
        // above the bottom spacing.
        plug.title?.let {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = it,
                modifier = Modifier.clearSemantics(),
                color = NrkTheme.colors.contrastLight,
                fontSize = 16.sp,
                style = NrkTheme.typography.headline,
                lineHeight = 24.sp,
                maxLines = 1,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The weighted spacer takes any height the column is given beyond its content. This pushes
        // BottomRow to the bottom edge, so cards with and without a title line up their bottom
        // rows.
        Spacer(modifier = Modifier.weight(1.0f))
        BottomRow(plug, onClick, onPlayClick, onLongClick)
    }
}
