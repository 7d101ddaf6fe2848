/*
 * Renders one my-content plug as a clickable square image with rounded corners inside a top-start
 * aligned Box. Taps and long presses go to the caller's callbacks, which do nothing by default.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import no.renrolor.radio.feature.frontpageandcategories.FrontpageTestTags
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.plugSemantics
import no.renrolor.radio.style.composable.components.NrkImage

/**
 * The opt-in covers combinedClickable, which is marked experimental in Compose Foundation.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyContentGridPlug(
    modifier: Modifier = Modifier,
    plug: MyContentPlug,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {}
) {
    Box(contentAlignment = Alignment.TopStart) {
        // The modifier order matters: click handling comes first, then the corner clip, then a
        // test tag built from the plug title, then the plug semantics. The caller's modifier is
        // appended last, so it sits inside all of these.
        NrkImage(
            images = plug.squareImage,
            contentDescription = plug.contentDescription,
            modifier = Modifier
                .combinedClickable(
                    onClick = onClick,
                    onLongClick = onLongClick,
                )
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.border_radius_medium)))
                .testTag(FrontpageTestTags.myContentPlugTestTag(plug.title))
                .plugSemantics(
                    plug = plug,
                ).then(modifier),
            imageWidth = 300,
        )
    }
}
