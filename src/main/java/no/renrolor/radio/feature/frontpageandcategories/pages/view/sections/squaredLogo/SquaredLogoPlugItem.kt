/*
 * Renders a content plug as a vertical card: a square surface, an 8 dp gap, then a bottom row. The
 * whole column takes taps and long presses. A tap forwards the plug with its own navigation, and a
 * long press is forwarded only when the plug supports it. Accessibility clicks go through
 * plugSemantics, which supplies the navigation itself. The same three callbacks are handed on to
 * the bottom row.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.squaredLogo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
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
 * The callbacks are shared with BottomRow, so one handler serves both the card and the controls in
 * its bottom row.
 */
@Composable
internal fun SquaredLogoPlugItem(
    modifier: Modifier = Modifier,
    plug: ContentPlug,
    onClick: (clickablePlug: ClickablePlug, navigation: Navigation) -> Unit,
    onPlayClick: (playablePlug: PlayablePlug, toggleNavigation: PlayableToggleNavigation?) -> Unit,
    onLongClick: (longPressablePlug: LongPressablePlug) -> Unit
) {
    // The caller's modifier is chained after the semantics and click modifiers, so it wraps them
    // rather than being wrapped.
    Column(
        modifier = Modifier
            .plugSemantics(
                plug = plug,
                onClick = { playableNavigation ->
                    onClick.invoke(plug, playableNavigation)
                }
            )
            .combinedClickable(
                onLongClick = {
                    if (plug is LongPressablePlug) {
                        // Long presses on plugs that are not LongPressablePlug are swallowed
                        // silently.
                        onLongClick.invoke(plug)
                    }
                },
                onClick = {
                    onClick.invoke(plug, plug.navigation)
                }
            )
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An aspect ratio of 1 makes the surface's height equal its width.
        CommonPlugSurface(
            modifier = Modifier.aspectRatio(1f),
            plug = plug
        )
        Spacer(modifier = Modifier.height(8.dp))
        // BottomRow receives a fresh Modifier, so the caller's modifier affects only the outer
        // column.
        BottomRow(
            plug = plug,
            onClick = onClick,
            onPlayClick = onPlayClick,
            onLongClick = onLongClick,
            modifier = Modifier
        )
    }
}
