/*
 * Draws one square "my content" plug tile that responds to taps, long presses and semantics
 * actions, and overlays a new-episode badge on its top-start corner. Each callback closes over the
 * plug, so callers learn which plug was acted on.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.mycontent

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicMyContentPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.AtomicCommonPlugSurface
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.plugSemantics
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.NewEpisodeBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

@Composable
fun AtomicMyContentPlug(
    plug: AtomicMyContentPlugUiModel,
    onClick: (ClickablePlug, Navigation) -> Unit,
    onLongPressed: (LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box stacks its children in order, so the badge declared after the Column is drawn on top
    // of the tile.
    Box(modifier = modifier.padding(top = 4.dp), contentAlignment = Alignment.TopStart) {
        // The width comes from a dimension resource and the height fills the parent; the square
        // shape comes from aspectRatio below.
        val boxModifier = Modifier
            .width(dimensionResource(R.dimen.my_content_square_size))
            .fillMaxHeight()

        // Keyed on both the callback and the plug, so a new lambda is built only when either
        // changes, not on every recomposition.
        val onLongClick = remember(onLongPressed, plug) { { onLongPressed.invoke(plug) } }
        // A plain tap always navigates to the plug's own navigation target.
        val onClickAction = remember(onClick, plug) { { onClick.invoke(plug, plug.navigation) } }
        // Unlike the tap handler, this one takes the Navigation as a parameter, so plugSemantics
        // can choose the destination while the plug is still reported.
        val onPlugClick = remember(onClick, plug) { { navigation: Navigation -> onClick.invoke(plug, navigation) } }

        Column(
            modifier = boxModifier
                .combinedClickable(onClick = onClickAction, onLongClick = onLongClick)
                .plugSemantics(plug, onPlugClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A ratio of 1f makes the height equal the width, so a 100dp wide tile gives a
            // 100x100dp surface.
            AtomicCommonPlugSurface(
                model = plug,
                modifier = Modifier.aspectRatio(ratio = 1f),
            )
        }

        // Aligned TopStart inside the Box, so it sits over the surface's top-left corner rather
        // than below it.
        NewEpisodeBadge(
            modifier = Modifier
                .align(Alignment.TopStart),
            newBadge = plug.newBadge,
        )
    }
}

@Preview
@Composable
private fun AtomicMyContentPlugPreview() {
    NrkComposableTheme {
    }
}
