/*
 * Draws one category plug as a raised, rounded card with an image above a one-line title. A tap
 * passes the item and its navigation to the caller, and a long press reaches the caller only for
 * category plug items. A preview at the end renders the card with sample data inside the app
 * theme.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.category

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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCategoryPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCategoryUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * A tap always calls onItemClick with the item and its navigation, which may be null. A long press
 * calls onLongClick only when the item is an AtomicCategoryPlugUiModel, which the smart cast lets
 * through as a LongPressablePlug; for any other item type a long press does nothing.
 */
@Composable
internal fun AtomicCategoryPlugItem(
    item: AtomicContentPlug,
    onItemClick: (AtomicContentPlug, Navigation?) -> Unit,
    onLongClick: (LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min keeps the card no wider than its content needs, so the fixed-size image
    // sets the card width rather than the available space.
    Surface(
        modifier = modifier
            .width(IntrinsicSize.Min)
            .combinedClickable(
                onClick = { onItemClick(item, item.navigation) },
                onLongClick = { if (item is AtomicCategoryPlugUiModel) onLongClick(item) }
            ),
        shape = NrkTheme.shapes.medium,
        color = NrkTheme.colors.mediumLight10,
        contentColor = NrkTheme.colors.contrastLight,
        shadowElevation = 8.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With the height fixed at 131 dp and a 16:9 ratio, the image is about 233 dp wide
            // (131 × 16 / 9 ≈ 232.9).
            NrkImage(
                webImages = item.webImages,
                contentDescription = item.title,
                modifier = Modifier
                    .height(131.dp)
                    .aspectRatio(16f / 9f),
                cacheSize = 300
            )
            // The title is held to one line and cut with an ellipsis, so a long title cannot widen
            // the card past the image.
            Text(
                text = item.title,
                modifier = Modifier.padding(8.dp),
                style = NrkTheme.typography.subheadRegular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * The preview uses an empty image map and null navigation, so it shows the card with no image and
 * a long title that gets truncated.
 */
@Composable
@Preview
private fun AtomicCategoryPlugItemPreview() {
    NrkComposableTheme {
        AtomicCategoryPlugItem(
            item = AtomicCategoryPlugUiModel(
                id = "0",
                title = "Monkey's audio categories without images to demonstrate",
                type = AtomicCategoryUiModel(id = "", displayName = ""),
                webImages = mapOf(),
                navigation = null
            ),
            onItemClick = { _, _ -> run {} },
            onLongClick = {},
            modifier = Modifier.padding(5.dp)
        )
    }
}
