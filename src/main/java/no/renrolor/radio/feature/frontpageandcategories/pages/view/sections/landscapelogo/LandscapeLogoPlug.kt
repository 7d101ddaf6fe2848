/*
 * Renders a content plug as a vertical card: a 16:9 surface, an 8dp gap, then a bottom row. The
 * whole card handles taps and long presses, and the same callbacks are passed down to the bottom
 * row. The file opts into the experimental foundation API because combinedClickable needs it.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscapelogo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.BottomRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.CommonPlugSurface
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.plugSemantics
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation

/**
 * The onLongClick default is a no-op, so callers may leave long presses unhandled.
 */
@Composable
internal fun LandscapeLogoPlug(
    plug: ContentPlug,
    modifier: Modifier = Modifier,
    onClick: (ClickablePlug, Navigation) -> Unit,
    onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    onLongClick: (LongPressablePlug) -> Unit = {},
) {
    // The semantics action calls onClick with whatever Navigation plugSemantics passes in, but a
    // plain tap always uses plug.navigation. A long press does nothing unless the plug is a
    // LongPressablePlug.
    Column(
        modifier = modifier
            .plugSemantics(plug) { nav -> onClick(plug, nav) }
            .combinedClickable(
                onLongClick = { if (plug is LongPressablePlug) onLongClick(plug) },
                onClick = { onClick(plug, plug.navigation) }
            )
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The height comes from the width the column gives, so a 320dp-wide card gets a 180dp-tall
        // surface.
        CommonPlugSurface(
            Modifier.aspectRatio(16f / 9f),
            plug,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // BottomRow gets the same callbacks as the card.
        BottomRow(plug, onClick, onPlayClick, onLongClick)
    }
}
