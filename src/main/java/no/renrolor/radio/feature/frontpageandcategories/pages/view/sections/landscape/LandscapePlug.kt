/*
 * Draws a content plug as a vertical landscape card: a 16:9 surface, an optional one-line title,
 * then a bottom row pinned to the card's foot. A tap on the card sends the plug and its own
 * navigation to onClick, and the semantics action sends the plug with whatever navigation it
 * supplies. A long press reaches onLongClick only for a LongPressablePlug. The same three
 * callbacks are handed on to BottomRow, so its controls report through the same handlers. The
 * file-wide opt-in covers the experimental foundation API used by combinedClickable.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscape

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DiscoverChannelPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LiveState
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NoECommerceUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NoImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayState
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PodcastEpisodePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.BottomRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.CommonPlugSurface
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.plugSemantics
import no.renrolor.radio.library.navigation.ChannelNavigation
import no.renrolor.radio.library.navigation.DoNothingDontMoveNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationMenuFrontPage
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.PodCastEpisodeNavigation
import no.renrolor.radio.library.navigation.ShareLinkUtil
import no.renrolor.radio.library.navigation.ShareMenuNavigation
import no.renrolor.radio.style.composable.modifiers.clearSemantics
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

/**
 * Lays the card out top-down and start-aligned, with plug fields read directly at composition. It
 * returns nothing; all interaction leaves through the three callbacks. Only onLongClick has a
 * default, so callers must supply the tap and play handlers.
 */
@Composable
fun LandscapePlug(
    plug: ContentPlug,
    modifier: Modifier = Modifier,
    onClick: (plug: ClickablePlug, navigation: Navigation) -> Unit,
    onPlayClick: (plug: PlayablePlug, navigation: PlayableToggleNavigation?) -> Unit,
    onLongClick: (plug: LongPressablePlug) -> Unit = LandscapePlugLandscapePlugClosure,
) {
    // The long-press lambda uses a safe cast. For a plug that is not a LongPressablePlug, the cast
    // yields null and the press does nothing. For a LongPressablePlug, the plug itself is passed
    // to onLongClick.
    Column(
        modifier = modifier
            .combinedClickable(
                onClick = { onClick(plug, plug.navigation) },
                onLongClick = { (plug as? LongPressablePlug)?.run(onLongClick) })
            .plugSemantics(plug) { onClick(plug, it) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The aspect ratio ties height to the given width. For example, a card 320dp wide gets a
        // surface 180dp tall.
        CommonPlugSurface(
            modifier = Modifier.aspectRatio(16f / 9f),
            plug = plug
        )

        // This spacer and the 8dp one below stay even when the title is null, so a card without a
        // title still has a 24dp gap above the bottom row.
        Spacer(modifier = Modifier.height(16.dp))
        plug.title?.let {
            // An explicit fontSize takes precedence over the size in the subhead style. A long
            // title is cut to one line and ends in an ellipsis.
            Text(
                modifier = Modifier.clearSemantics(),
                text = it,
                style = NrkTheme.typography.subhead,
                color = NrkTheme.colors.contrastLight,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The weighted spacer takes whatever height the other children leave unused. That pushes
        // BottomRow to the bottom when the card is given more height than its content needs.
        Spacer(modifier = Modifier.weight(1f))

        BottomRow(
            plug = plug,
            onClick = onClick,
            onPlayClick = onPlayClick,
            onLongClick = onLongClick,
        )
    }
}

@Preview
@Composable
private fun LivePreview() {
    // The channel plug is filled with empty ids and links, so the preview shows layout only. The
    // last argument marks the channel as currently live.
    val plug = DiscoverChannelPlug(
        "Hør direkte nå!",
        null,
        null,
        "Hør direkte nå!",
        ChannelNavigation(
            "",
            false,
            false
        ),
        emptyList(),
        null,
        PlayState(0, PlayButtonStateUI.PlayPausedUI, null),
        PlayableToggleNavigation("", ""),
        true,
        NoECommerceUi,
        NoImpressionableUi,
        ShareMenuNavigation(
            ShareLinkUtil.idToCategoryShareLink(""),
            "title",
            "",
            emptyList(),
            clickNavigator = DoNothingDontMoveNavigation,
            squareImageUri = "",
            referrer = MenuNavigation.Referrer.Frontpage,
            episodeType = EpisodeType.None,
        ),
        "",
        "",
        LiveState.CurrentlyLive,
    )
    // The theme wrapper supplies the typography and colours that LandscapePlug reads from
    // NrkTheme.
    NrkComposableTheme {
        LandscapePlug(
            plug = plug,
            onClick = LandscapePlugLivePreviewClosure1x1,
            onPlayClick = LandscapePlugLivePreviewClosure1x2
        )
    }
}

@Preview
@Composable
private fun EpisodePreview() {
    // The episode plug leaves its image fields and several optional fields null. The title is the
    // only visible text.
    val plug = PodcastEpisodePlug(
        "Denne episoden må du høre",
        null,
        null,
        "",
        "",
        PodCastEpisodeNavigation(
            "",
            ""
        ),
        NavigationMenuFrontPage,
        emptyList(),
        null,
        null,
        PlayState(0, PlayButtonStateUI.PlayPausedUI, null),
        PlayableToggleNavigation("", ""),
        null,
        ecommerce = NoECommerceUi,
        impression = NoImpressionableUi,
    )
    NrkComposableTheme {
        // An empty lambda is used for onClick, so taps in this preview do nothing.
        LandscapePlug(
            plug = plug,
            onClick = { _, _ -> },
            onPlayClick = LandscapePlugEpisodePreviewClosure1x2
        )
    }
}
