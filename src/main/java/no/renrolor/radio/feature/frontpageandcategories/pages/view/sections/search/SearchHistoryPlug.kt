/*
 * Draws one search-history card as a rounded surface holding a 16:9 thumbnail with an optional
 * one-line title beneath it. A tap sends the plug with its own navigation to onClick, a long press
 * reaches onLongClick only when the plug is a LongPressablePlug, and plugSemantics gets a handler
 * that forwards whatever navigation it supplies. The three handlers are remembered with the plug
 * and callbacks as keys, so they are rebuilt only when one of those changes.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.search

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.plugSemantics
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun SearchHistoryPlug(
  modifier: Modifier = Modifier,
  plug: ContentPlug,
  onClick: (plug: ClickablePlug, navigation: Navigation?) -> Unit,
  onLongClick: (plug: LongPressablePlug) -> Unit,
) {
  // The type check runs inside the handler, so a plug that is not a LongPressablePlug still gets a
  // long-press gesture that does nothing when triggered.
  val onUiLongClick =
    remember(plug, onLongClick) {
      fun() {
        if (plug is LongPressablePlug) onLongClick(plug)
      }
    }
  // Passes the plug's own navigation, which may be null, unlike onUiClick below.
  val onBaseClick =
    remember(onClick, plug) {
      fun() {
        onClick(plug, plug.navigation)
      }
    }
  // Lets the semantics actions pick the navigation, such as a playable target, instead of the
  // plug's default one.
  val onUiClick: (Navigation) -> Unit =
    remember(onClick, plug) {
      fun(playableNavigation: Navigation) {
        onClick(plug, playableNavigation)
      }
    }

  // The IntrinsicSize.Min width sizes the card from the minimum intrinsic width of its column
  // content.
  Surface(
    modifier =
      modifier
        .width(IntrinsicSize.Min)
        .combinedClickable(
          onLongClick = onUiLongClick,
          onClick = onBaseClick
        )
        .plugSemantics(plug, onUiClick),
    shape = NrkTheme.shapes.medium,
    color = NrkTheme.colors.medium,
    contentColor = NrkTheme.colors.contrastLight
  ) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

      // At a height of 96dp the 16:9 ratio gives a width of about 170.7dp.
      NrkImage(
        plug.webImages,
        plug.contentDescription,
        // 16:9 thumbnail at a fixed height
        modifier = Modifier.height(96.dp).aspectRatio(16f / 9f).clip(NrkTheme.shapes.medium),
        crossfadeDurationMillis = 300
      )

      // When the title is null, no Text and no top padding are added, so the card shows only the
      // image.
      plug.title?.let {
        Text(
          modifier = Modifier.padding(top = 8.dp),
          text = it,
          maxLines = 1,
          fontSize = 16.sp,
          lineHeight = 24.sp,
          style = NrkTheme.typography.headline
        )
      }
    }
  }
}
