/*
 * Draws the bottom strip of a content plug card, picking one of three layouts from the plug's
 * runtime type and flags: a "go to category" row, an "open link" row, or a play-plus-menu row.
 * BottomRow does the type checks and passes its three callbacks down unchanged, and each row
 * decides which callback a tap reaches. CategoryIcon and OpenLinkIcon are the round badges that
 * lead the two link-style rows. Nothing is remembered here; every frame is built only from the
 * plug and the callbacks.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LazyPlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LinkPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PagePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayableContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.composable.modifiers.buttonWord

/**
 * Checks run in order and the first match wins. A LinkPlug or PagePlug whose
 * allPlugsInSectionShouldHaveBottomRow is false skips its own branch and is tested against the
 * later ones. PlayableContentPlug is gated on isPlayable, not on that flag. If nothing matches,
 * the row is still laid out with its 4dp start and bottom padding but has no children.
 */
@Composable
fun BottomRow(
    plug: ContentPlug,
    onClick: (ClickablePlug, Navigation) -> Unit,
    onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    onLongClick: (LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The row content depends on the plug type; the row itself is always laid out.
        if (plug is LinkPlug && plug.allPlugsInSectionShouldHaveBottomRow) {
            OpenLinkRow(plug = plug, onClick = onClick)
        } else if (plug is PagePlug && plug.allPlugsInSectionShouldHaveBottomRow) {
            GoToCategoryRow(plug = plug, onClick = onClick)
        } else if ((plug is PlayableContentPlug && plug.isPlayable) ||
            (plug is LazyPlayablePlug && plug.allPlugsInSectionShouldHaveBottomRow)
        ) {
            // Only a PlayableContentPlug with isPlayable, or a LazyPlayablePlug whose section flag
            // is set, gets here, so PlayMenuRow's two typed branches cover every plug this call
            // passes.
            PlayMenuRow(
                plug = plug,
                onClick = onClick,
                onPlayClick = onPlayClick,
                onLongClick = onLongClick,
            )
        }
    }
}

/**
 * A 40dp circle filled with the theme's light color, with a 20dp dark-tinted icon. The icon's
 * align(Center) overrides the box's TopStart alignment, so the glyph sits centered. Its content
 * description is null, so only the row's text describes the action.
 */
@Composable
fun CategoryIcon() {
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(NrkTheme.colors.light),
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_category),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.Center),
            tint = NrkTheme.colors.dark,
        )
    }
}

/**
 * Same 40dp circle and centered 20dp icon as CategoryIcon, with the open-in-new drawable instead.
 */
@Composable
fun OpenLinkIcon() {
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(NrkTheme.colors.light),
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_open_in_new),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.Center),
            tint = NrkTheme.colors.dark,
        )
    }
}

/**
 * The modifier comes before the required lambdas, so positional callers must name the later
 * arguments. For a plug that is neither playable type, only the menu button is drawn.
 */
@Composable
fun PlayMenuRow(
    plug: ContentPlug,
    modifier: Modifier = Modifier,
    onClick: (ClickablePlug, Navigation) -> Unit,
    onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    onLongClick: (LongPressablePlug) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        when (plug) {
            is PlayableContentPlug -> {
                // A PlayableContentPlug sends its play toggle through onClick with
                // playableNavigation, not through onPlayClick. The button and the texts both fire
                // the same call.
                SmallPlayButton(
                    modifier = Modifier,
                    plug = plug,
                    onTogglePlay = { onClick(plug, plug.playableNavigation) },
                )

                Spacer(Modifier.width(12.dp))

                // weight(1f) takes all the width left after the button and spacer, which pushes
                // the menu button to the end of the row.
                PlugOverlayTexts(
                    plug = plug,
                    modifier = Modifier
                        .alpha(0.7f)
                        .weight(1f),
                    onTogglePlay = { onClick(plug, plug.playableNavigation) },
                )
            }

            is LazyPlayablePlug -> {
                // A LazyPlayablePlug uses onPlayClick. Its playableNavigation goes into a
                // parameter typed PlayableToggleNavigation?, so the receiver must accept null.
                SmallPlayButton(
                    modifier = Modifier,
                    plug = plug,
                    onTogglePlay = { onPlayClick(plug, plug.playableNavigation) },
                )

                Spacer(Modifier.width(12.dp))

                PlugOverlayTexts(
                    plug = plug,
                    modifier = Modifier
                        .alpha(0.7f)
                        .weight(1f),
                    onTogglePlay = { onPlayClick(plug, plug.playableNavigation) },
                )
            }

            else -> {}
        }
        // The menu button is drawn for every plug type. A tap calls onLongClick only when the plug
        // is a LongPressablePlug and otherwise does nothing. Its spoken label comes from
        // buttonWord, since the icon has no content description. The 24dp size with the circle
        // clip makes the mediumLight10 background a small round disc.
        IconButton(
            onClick = { if (plug is LongPressablePlug) onLongClick(plug) },
            modifier = Modifier
                .buttonWord(stringResource(R.string.accessibility_program_menu))
                .clip(CircleShape)
                .size(24.dp)
                .background(NrkTheme.colors.mediumLight10)
                .aspectRatio(1f),
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_more_vert),
                    contentDescription = null,
                    tint = NrkTheme.colors.dark,
                )
            },
        )
    }
}

/**
 * The whole row is one click target that sends plug.navigation to onClick. Passing a ContentPlug
 * as the ClickablePlug argument compiles only because ContentPlug can be used as a ClickablePlug.
 */
@Composable
fun GoToCategoryRow(
    modifier: Modifier = Modifier,
    plug: ContentPlug,
    onClick: (ClickablePlug, Navigation) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(plug, plug.navigation) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        CategoryIcon()
        Spacer(modifier = Modifier.width(12.dp))
        // The label is dimmed to 70% opacity and fills the remaining width, wrapping to at most
        // two lines.
        Text(
            text = stringResource(id = R.string.go_to_category),
            modifier = Modifier
                .alpha(0.7f)
                .weight(1f),
            maxLines = 2,
            style = NrkTheme.typography.subheadRegular,
        )
    }
}

/**
 * Same layout and click handling as GoToCategoryRow, with the open-link icon and the open_link
 * string.
 */
@Composable
fun OpenLinkRow(
    modifier: Modifier = Modifier,
    plug: ContentPlug,
    onClick: (ClickablePlug, Navigation) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(plug, plug.navigation) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        OpenLinkIcon()
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(id = R.string.open_link),
            modifier = Modifier
                .alpha(0.7f)
                .weight(1f),
            maxLines = 2,
            style = NrkTheme.typography.subheadRegular,
        )
    }
}
