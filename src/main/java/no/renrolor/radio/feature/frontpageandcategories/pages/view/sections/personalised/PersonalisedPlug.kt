/*
 * Renders one personalised content plug as a square image. A tap navigates to the plug's own
 * destination, and a long press calls a separate handler. The file-wide opt-in to the experimental
 * foundation API is there for combinedClickable.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.personalised

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.plugSemantics
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkImage

@Composable
fun PersonalisedPlug(
    modifier: Modifier = Modifier,
    plug: ContentPlug,
    onNavigate: (Navigation) -> Unit = {},
    onLongClick: () -> Unit = {}
) = Box(contentAlignment = Alignment.TopStart) {
    // The caller's modifier is applied to the image, not the surrounding Box. It is appended last
    // with then, so it follows the square sizing (height constraint first), the click handling,
    // the rounded clip and the plug semantics. imageWidth is a fixed 300 whatever the laid-out
    // size.
    NrkImage(
        images = plug.webImages,
        contentDescription = plug.contentDescription,
        modifier = Modifier
            .aspectRatio(1f, matchHeightConstraintsFirst = true)
            .combinedClickable(onLongClick = onLongClick, onClick = { onNavigate(plug.navigation) })
            .clip(RoundedCornerShape(dimensionResource(R.dimen.border_radius_medium)))
            .plugSemantics(plug)
            .then(modifier),
        imageWidth = 300
    )
}
