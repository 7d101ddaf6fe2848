/*
 * Draws one search-category card: a 16:9 image above a one-line title, inside a rounded, elevated
 * surface colored from NrkTheme. A tap hands both the item and its navigation to onItemClick,
 * while a long press hands only longPressNavigation to onLongClick, so the caller decides what
 * each target does. The file-wide opt-in covers the experimental foundation API that
 * combinedClickable belongs to.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import no.renrolor.radio.feature.search.v2.model.SearchCategoryItem
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.DoNothingDontMoveNavigation
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The caller's modifier comes first in the chain, and the card's own width and click handling are
 * added after it.
 */
@Composable
public fun SearchCategoryItemComposable(
  modifier: Modifier = Modifier,
  item: SearchCategoryItem,
  onItemClick: (SearchCategoryItem, Navigation) -> Unit,
  onLongClick: (Navigation) -> Unit,
) {
  // IntrinsicSize.Min shrinks the card to its content's minimum intrinsic width, which the image
  // sets at about 233dp. The title is cut off with an ellipsis inside that width instead of
  // widening the card, unless a single title word is wider.
  Surface(
      shape = NrkTheme.shapes.medium,
      color = NrkTheme.colors.mediumLight10,
      contentColor = NrkTheme.colors.contrastLight,
      shadowElevation = 8.dp,
      modifier =
          modifier
              .width(IntrinsicSize.Min)
              .combinedClickable(
                  onLongClick = { onLongClick(item.longPressNavigation) },
                  onClick = { onItemClick(item, item.navigation) }),
  ) {
    // The image height is fixed at 131dp and aspectRatio derives the width, 131 × 1.7777778 ≈
    // 232.9dp. The imageWidth of 300 is passed to NrkImage separately.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      // 16:9 image
      NrkImage(
          images = item.images,
          contentDescription = item.title,
          modifier = Modifier.height(131.dp).aspectRatio(ratio = 1.777_777_8f),
          imageWidth = 300)
      // The explicit fontSize and lineHeight take precedence over the footnote style's sizes, and
      // maxLines 1 with Ellipsis cuts long titles short.
      Text(
          modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
          text = item.title,
          style = NrkTheme.typography.footnote,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          fontSize = 16.sp,
          lineHeight = 24.sp,
      )
    }
  }
}

/**
 * Previews the card in NrkComposableTheme with a sample item, no-op callbacks and
 * DoNothingDontMoveNavigation for both targets.
 */
@Preview
@Composable
private fun DefaultPreview() {
  NrkComposableTheme {
    SearchCategoryItemComposable(
        modifier = Modifier.fillMaxWidth(),
        item =
            SearchCategoryItem(
                title = "English lessons",
                images =
                    listOf(
                        ImageLoader.Image(
                            url =
                                "https://images.example/25d-MhKURS-MjboPlgsL_wCzcPNUIIoJL48d4NOAUt_g")),
                navigation = DoNothingDontMoveNavigation,
                longPressNavigation = DoNothingDontMoveNavigation,
            ),
        onItemClick = { _, _ -> },
        onLongClick = {})
  }
}
