/*
 * Renders a tappable card for one item in the user's own content: a 16:9 image with an optional
 * badge in its top-left corner, and below it a one-line title next to a menu button. The public
 * composable makes the whole column respond to click and long click. It passes the long-click
 * handler to the menu button as well, so tapping the dots does the same as a long press. The badge
 * helper draws nothing unless the plug carries a NewBadge, and the menu helper adds a status icon
 * before the dots only for manual favourites.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.BadgeType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentData
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewBadge
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.components.NrkTextButton
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.composable.modifiers.buttonWord
import androidx.compose.ui.res.stringResource

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun MyContentPlug(
    modifier: Modifier = Modifier,
    plug: MyContentPlug,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    // The clickable is applied before the caller's modifier, so any padding the caller adds lies
    // inside the click area rather than around it.
    Column(
        modifier = Modifier
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick,
            )
            .then(modifier),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The height comes from the width through the ratio, so a 320dp wide card gets a 180dp
        // high image.
        Surface(
            modifier = Modifier
                .aspectRatio(16f / 9f),
            shape = NrkTheme.shapes.medium,
            shadowElevation = 8.dp,
            tonalElevation = 0.dp,
            color = NrkTheme.colors.medium,
            contentColor = NrkTheme.colors.contrastLight,
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The null description makes the image decorative for accessibility services; the
                // title text carries the meaning.
                NrkImage(
                    plug.webImages,
                    null,
                    modifier = Modifier
                        .fillMaxSize(),
                )
                // The badge is declared after the image, so it is drawn on top of it.
                MyContentBadge(
                    modifier = Modifier.align(Alignment.TopStart),
                    type = plug.badge
                )
            }
        }
        // The offset moves the row down 8dp without changing its measured size, so the row can
        // overlap whatever sits under this column by 8dp.
        Row(
            modifier = Modifier
                .offset(x = 0.dp, y = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the title only the width the menu button leaves, so a long title is
            // cut with an ellipsis instead of pushing the button out.
            Text(
                modifier = Modifier
                    .weight(1f),
                text = plug.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = NrkTheme.typography.headline,
                color = NrkTheme.colors.contrastLight,
            )
            // The button reuses the long-click handler.
            MyContentMenuButton(
                myContentData = plug.myContentData,
                onClick = onLongClick
            )
        }
    }
}

@Composable
private fun MyContentMenuButton(
    modifier: Modifier = Modifier,
    myContentData: MyContentData,
    onClick: () -> Unit
) {
    NrkTextButton(
        modifier = modifier,
        onClick = onClick
    ) {
        // The order of the branches matters: a favourite with push gets the bell, a favourite
        // without push gets the star, and push without favourite gets no icon.
        val iconResId = when {
            myContentData.isManualFavorite && myContentData.isPushEnabled -> R.drawable.ic_nrk_bell_active
            myContentData.isManualFavorite -> R.drawable.ic_star_active
            else -> null
        }
        iconResId?.let {
            Icon(
                modifier = Modifier.height(16.dp),
                painter = painterResource(it),
                contentDescription = null,
                tint = NrkTheme.colors.contrastLight70
            )
            // The spacer sits inside let, so the 12dp gap appears only when a status icon is
            // shown.
            Spacer(modifier = Modifier.width(12.dp))
        }
        // The spoken label is set through buttonWord with the program-menu string rather than
        // through contentDescription.
        Icon(
            modifier = Modifier.height(16.dp).buttonWord(stringResource(R.string.accessibility_program_menu)),
            painter = painterResource(R.drawable.ic_menu_dots),
            contentDescription = null,
        )
    }
}

@Composable
private fun MyContentBadge(
    modifier: Modifier,
    type: BadgeType
) {
    // Any badge type other than NewBadge renders nothing.
    if (type is NewBadge) {
        // The order of the modifiers sets the geometry: an 8dp margin, then a 24dp circle, then
        // 5dp of inner padding, which leaves 24 − 2×5 = 14dp for the glyph. The caller's modifier
        // comes last, inside that padding.
        Icon(
            modifier = Modifier
                .padding(8.dp)
                .size(24.dp)
                .background(NrkTheme.colors.light, shape = CircleShape)
                .padding(5.dp)
                .then(modifier),
            painter = painterResource(R.drawable.ic_media_ny),
            contentDescription = null,
            tint = NrkTheme.colors.dark90
        )
    }
}
