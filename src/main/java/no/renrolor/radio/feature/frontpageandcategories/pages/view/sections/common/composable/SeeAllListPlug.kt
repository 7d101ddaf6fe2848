/*
 * Draws one row of a "see all" list for a content plug: an image, a title with an optional
 * subtitle, an optional small play button and a menu button, all inside a surface that reacts to
 * taps and long presses. A tap on the row passes the plug and its own navigation to onClick. The
 * play button uses onClick or onPlayClick, depending on which plug kind matched. A long press on
 * the row and a tap on the menu button both go to onPlugLongPress, but only for LongPressablePlug
 * plugs; for any other plug they do nothing. The file-wide opt-in covers combinedClickable.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DiscoverChannelPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.EpisodePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LazyPlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.OndemandSeriesPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayableContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PodcastEpisodePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PodcastSeasonPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PodcastSeriesPlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun SeeAllListPlug(
    modifier: Modifier = Modifier,
    plug: ContentPlug,
    onClick: (plug: ClickablePlug, navigation: Navigation) -> Unit,
    onPlugLongPress: (plug: LongPressablePlug) -> Unit,
    onPlayClick: (plug: ClickablePlug, playableToggleNavigation: PlayableToggleNavigation?) -> Unit,
) {
    // The caller's modifier is extended rather than replaced, so the caller's size and padding
    // apply to the whole clickable row. A long press on a plug that is not a LongPressablePlug is
    // swallowed without any effect.
    val clickModifier = modifier.combinedClickable(
        onClick = { onClick(plug, plug.navigation) },
        onLongClick = {
            if (plug is LongPressablePlug) {
                onPlugLongPress(plug)
            }
        }
    )

    // Semantics are layered over the clickable modifier. The callback forwards whatever navigation
    // it receives to the same onClick, so semantic actions and taps share one handler.
    val semanticModifier = clickModifier.plugSemantics(
        plug = plug,
        onClick = { playableNavigation -> onClick(plug, playableNavigation) }
    )

    Surface(
        modifier = semanticModifier,
        color = NrkTheme.colors.medium
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image gets a fixed 54 dp height and corners rounded by the medium border-radius
            // resource. Its width is left to NrkImage.
            NrkImage(
                plug.webImages,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .height(54.dp)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.border_radius_medium)))
            )
            // weight(1f) gives the text column only the width left over after the image and both
            // buttons are measured. Long titles and subtitles therefore end in an ellipsis on one
            // line instead of pushing the buttons out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Title(plug)
                Subtitle(plug)
            }
            // The branches are checked in order. A PlayableContentPlug whose isPlayable is true
            // toggles playback through onClick with its playableNavigation. Only if that fails is
            // a LazyPlayablePlug considered, and it gets a button only when its section requires a
            // bottom row on every plug; its taps go to onPlayClick. Any other plug shows no play
            // button.
            if (plug is PlayableContentPlug && plug.isPlayable) {
                SmallPlayButton(
                    modifier = Modifier.padding(8.dp),
                    plug = plug,
                    onTogglePlay = { onClick(plug, plug.playableNavigation) }
                )
            } else if (plug is LazyPlayablePlug && plug.allPlugsInSectionShouldHaveBottomRow) {
                SmallPlayButton(
                    modifier = Modifier.padding(8.dp),
                    plug = plug,
                    onTogglePlay = { onPlayClick(plug, plug.playableNavigation) }
                )
            }
            // The menu button is drawn for every plug, even one that is not a LongPressablePlug,
            // where tapping it does nothing.
            MenuButton(plug, onPlugLongPress)
        }
    }
}

@Composable
private fun Title(plug: ContentPlug) {
    // plug.title is used first, and the seriesTitle of the listed plug types is used only when
    // that is null. For example, a PodcastSeriesPlug with a null title shows its seriesTitle. A
    // plug of an unlisted type with a null title renders no Text at all.
    val text = plug.title
        ?: when (plug) {
            is PodcastSeasonPlug -> plug.seriesTitle
            is PodcastSeriesPlug -> plug.seriesTitle
            is PodcastEpisodePlug -> plug.title ?: plug.seriesTitle
            is OndemandSeriesPlug -> plug.seriesTitle
            is DiscoverChannelPlug -> plug.seriesTitle
            else -> null
        }

    if (text != null) {
        Text(
            text = text,
            style = NrkTheme.typography.subhead,
            color = NrkTheme.colors.contrastLight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun Subtitle(plug: ContentPlug) {
    // Only an EpisodePlug with a non-null seriesTitle gets a subtitle line; every other plug
    // leaves the column with just the title.
    if (plug is EpisodePlug) {
        plug.seriesTitle
            ?.let {
                Text(
                    text = it,
                    style = NrkTheme.typography.footnote,
                    color = NrkTheme.colors.contrastLight70,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
    }
}

@Composable
private fun MenuButton(plug: ContentPlug, onPlugLongPress: (plug: LongPressablePlug) -> Unit) {
    // The button is clipped to a circle, sized to 18 dp and filled with the same medium color as
    // the row surface. Its tap reuses the long-press handler.
    IconButton(
        onClick = {
            if (plug is LongPressablePlug) {
                onPlugLongPress(plug)
            }
        },
        modifier = Modifier
            .padding(end = 10.dp)
            .clip(CircleShape)
            .size(18.dp)
            .background(NrkTheme.colors.medium)
            .aspectRatio(1f),
        content = {
            Icon(
                Icons.Filled.MoreVert,
                contentDescription = stringResource(id = R.string.mylist_trashcan),
                tint = NrkTheme.colors.contrastLight,
                modifier = Modifier.size(18.dp)
            )
        }
    )
}
