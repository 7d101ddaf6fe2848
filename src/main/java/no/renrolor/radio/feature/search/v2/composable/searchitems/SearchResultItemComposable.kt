/*
 * Renders one search result as a full-width clickable row with a thin separator underneath. A tap
 * sends the item and its navigation to onItemClick, and a long press sends longPressNavigation to
 * onLongClick. The thumbnail is a bundled channel logo when channelResourceInfo is present, and
 * otherwise the item's own images. Beside the thumbnail sit the title, with the query bolded by
 * buildBoldedQueryTitle, and a localized label chosen from the result type. The file-level opt-in
 * covers the experimental combinedClickable API.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.v2.model.ImageAspectRatio
import no.renrolor.radio.feature.search.v2.model.SearchItem
import no.renrolor.radio.feature.search.v2.model.SearchItemUi
import no.renrolor.radio.feature.search.v2.model.SearchResultType
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The query is used only to pick which parts of the title are bolded; it does not filter or
 * reorder anything here.
 */
@Composable
fun SearchResultItemComposable(
    modifier: Modifier = Modifier,
    resultItem: SearchItemUi,
    onItemClick: (SearchItem, Navigation) -> Unit,
    onLongClick: (Navigation) -> Unit,
    query: String,
) {
    // The caller's modifier applies to this outer column. The separator is a sibling of the row,
    // so it spans the full width without the row's 16dp horizontal padding.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // combinedClickable comes before padding in the chain, so the touch area includes the
        // padded margin around the content.
        Row(
            modifier = Modifier
                .combinedClickable(
                    onLongClick = {
                        onLongClick(resultItem.longPressNavigation)
                    },
                    onClick = {
                        onItemClick(resultItem, resultItem.navigation)
                    },
                )
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The null check lets the next line read logoImage without a further null check.
            if (resultItem.channelResourceInfo != null) {
                // Channel logos always use the wide ratio, so a 60dp height gives a width of about
                // 107dp (60 × 1.7777778).
                Image(
                    painter = painterResource(id = resultItem.channelResourceInfo.logoImage),
                    contentDescription = null,
                    modifier = Modifier
                        .height(60.dp)
                        .aspectRatio(1.7777778f)
                        .clip(NrkTheme.shapes.medium),
                )
            } else {
                // Square images get a 60×60dp box and all others get the same wide box as channel
                // logos. matchHeightConstraintsFirst makes the width follow the fixed height
                // rather than the row's available width. Crop fills the clipped box.
                NrkImage(
                    images = resultItem.image.images,
                    contentDescription = null,
                    modifier = Modifier
                        .height(60.dp)
                        .aspectRatio(
                            if (resultItem.image.aspectRatio == ImageAspectRatio.Square) 1f else 1.7777778f,
                            matchHeightConstraintsFirst = true,
                        )
                        .clip(NrkTheme.shapes.medium),
                    imageWidth = 300,
                    contentScale = ContentScale.Crop,
                )
            }
            Spacer(Modifier.width(16.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Long titles stop at two lines and end with an ellipsis.
                Text(
                    text = buildBoldedQueryTitle(query, resultItem.title),
                    color = NrkTheme.colors.contrastLight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = NrkTheme.typography.subheadRegular,
                )
                // This when is an expression with no else branch, so it must cover every
                // SearchResultType. Several types share the podcast label, and EPISODE shares the
                // series label.
                val searchItemType = when (resultItem.type) {
                    SearchResultType.SINGLE_PROGRAM,
                    SearchResultType.PODCAST_EPISODE,
                    SearchResultType.CUSTOM_SEASON_EPISODE,
                    SearchResultType.PODCAST,
                    ->
                        rememberStringResource(id = R.string.result_podcast_item)
                    SearchResultType.CUSTOM_SEASON -> rememberStringResource(id = R.string.result_season_item)
                    SearchResultType.CHANNEL -> rememberStringResource(id = R.string.result_channel_item)
                    SearchResultType.CATEGORY -> rememberStringResource(id = R.string.result_category_item)
                    SearchResultType.SERIES,
                    SearchResultType.EPISODE,
                    -> rememberStringResource(id = R.string.result_series_item)
                }
                Text(
                    text = searchItemType,
                    color = NrkTheme.colors.contrastLight70,
                    style = NrkTheme.typography.footnote,
                )
            }
        }
        // Drawn once after every row, including the last one.
        ListItemSeparator()
    }
}

@Composable
private fun ListItemSeparator() {
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(color = NrkTheme.colors.contrastLight10),
    )
}

// Bolds the query inside the title, or each query character found in the title when there is no whole match.
private fun buildBoldedQueryTitle(
    query: String,
    title: String,
): AnnotatedString {
    // The full, unchanged title is appended first. The styles below only mark character ranges
    // over it.
    return buildAnnotatedString {
        append(title)
        // Matching ignores case and surrounding spaces. For example, query " Nytt " against title
        // "Dagsnytt" gives q "nytt" and t "dagsnytt", so idx is 4 and characters 4 to 8 are
        // bolded.
        val q = query.trim().lowercase()
        val t = title.trim().lowercase()
        val style = SpanStyle(fontWeight = FontWeight.Bold)
        // A blank query trims to "", and indexOf("") returns 0. That gives the empty range 0 to 0,
        // so nothing is bolded.
        val idx = t.indexOf(q)
        when {
            idx >= 0 -> {
                addStyle(style, idx, idx + q.length)
                // The annotation tagged "title" holds the raw, untrimmed query over the same range
                // as the bold style.
                addStringAnnotation("title", query, idx, idx + q.length)
            }
            else -> {
                // This fallback bolds only the first occurrence of each query character. For q
                // "xa" against t "dagsnytt", 'x' is skipped and 'a' at index 1 is bolded. A
                // repeated query character styles the same position again.
                for (ch in q) {
                    if (t.contains(ch)) {
                        val i = t.indexOf(ch)
                        addStyle(style, i, i + 1)
                        addStringAnnotation("title", query, i, i + 1)
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun DefaultSquarePreview() {
    NrkComposableTheme {
    }
}

@Preview
@Composable
private fun DefaultLandscapePreview() {
    NrkComposableTheme {
    }
}
