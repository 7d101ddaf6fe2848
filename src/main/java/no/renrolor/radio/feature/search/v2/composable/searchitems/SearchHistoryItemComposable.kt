/*
 * Renders one search-history entry as a raised, clickable card with a 16:9 image above a one-line
 * title. Taps and long presses are passed to the caller together with the navigation targets
 * stored on the item, so this composable keeps no state and makes no routing decisions. The
 * preview builds a sample item with empty links and an empty image URL, and uses callbacks that do
 * nothing.
 */
package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import no.renrolor.radio.feature.search.v2.model.SearchHistoryItem
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.DoNothingDontMoveNavigation
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The opt-in is needed because the composable it calls is marked with the experimental foundation
 * API annotation.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview
@Composable
private fun DefaultPreview() {
    NrkComposableTheme {
        SearchHistoryItemComposable(
            item = SearchHistoryItem(
                title = "Search history item",
                deleteLink = "",
                image = listOf(ImageLoader.Image(url = "")),
                navigation = DoNothingDontMoveNavigation,
                longPressNavigation = DoNothingDontMoveNavigation
            ),
            onItemClick = { _, _ -> },
            onLongClick = { }
        )
    }
}

/**
 * This annotation passes the experimental requirement of combinedClickable on to every caller,
 * which must opt in as well.
 */
@ExperimentalFoundationApi
@Composable
fun SearchHistoryItemComposable(
    modifier: Modifier = Modifier,
    item: SearchHistoryItem,
    onItemClick: (SearchHistoryItem, Navigation) -> Unit,
    onLongClick: (Navigation) -> Unit
) {
    // IntrinsicSize.Min makes the card's width follow its content's minimum intrinsic width
    // instead of filling the parent. A long press sends only item.longPressNavigation, while a tap
    // sends both the item and item.navigation.
    Surface(
        modifier = modifier
            .width(IntrinsicSize.Min)
            .combinedClickable(
                onLongClick = { onLongClick(item.longPressNavigation) },
                onClick = { onItemClick(item, item.navigation) }
            ),
        shape = NrkTheme.shapes.medium,
        color = NrkTheme.colors.medium,
        contentColor = NrkTheme.colors.contrastLight,
        shadowElevation = 8.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Height is fixed and the aspect ratio then sets the width: 96dp × 16/9 gives about
            // 170.7dp. Clipping with the card's own shape rounds the image to match the card's
            // corners.
            NrkImage(
                modifier = Modifier
                    .height(96.dp)
                    .aspectRatio(16f / 9f)
                    .clip(shape = NrkTheme.shapes.medium),
                images = item.image,
                contentDescription = item.title,
                imageWidth = 300
            )
            // maxLines = 1 keeps the title to one line, so every card's text area has the same
            // 24sp line height below the image.
            Text(
                modifier = Modifier.padding(top = 8.dp), text = item.title, fontSize = 16.sp,
                style = NrkTheme.typography.headline,
                lineHeight = 24.sp,
                maxLines = 1
            )
        }
    }
}
