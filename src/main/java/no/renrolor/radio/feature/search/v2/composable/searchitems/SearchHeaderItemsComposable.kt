/*
 * Draws the two header rows used in the search result list. One is a group header with a localized
 * title, a dimmed hit count and a chevron that turns as the group expands or collapses. The other
 * is a suggestion row with a dimmed label followed by the query. Both are full-width click targets
 * that only report the click to the caller, which owns the expanded flag and the query. A preview
 * renders each row inside the theme.
 */
package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.v2.model.SearchGroupType
import no.renrolor.radio.feature.search.v2.model.SearchHeader
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun SearchResultHeader(
    item: SearchHeader,
    expanded: Boolean,
    onHeaderClick: () -> Unit,
) {
    // The when is used as an expression with no else branch, so it must cover every
    // SearchGroupType value; adding a new enum value stops compilation until a title is chosen
    // here. UNKNOWN falls back to the same title as CONTENT.
    val headerTitle = when (item.searchGroupType) {
        SearchGroupType.CATEGORIES -> rememberStringResource(R.string.result_header_category)
        SearchGroupType.SERIES -> rememberStringResource(R.string.result_header_series)
        SearchGroupType.EPISODES -> rememberStringResource(R.string.result_header_episodes)
        SearchGroupType.CHANNEL -> rememberStringResource(R.string.result_header_channel)
        SearchGroupType.CONTRIBUTORS -> rememberStringResource(R.string.result_header_contributors)
        SearchGroupType.CONTENT -> rememberStringResource(R.string.result_header_contents)
        SearchGroupType.SUGGEST -> rememberStringResource(R.string.result_header_suggest)
        SearchGroupType.UNKNOWN -> rememberStringResource(R.string.result_header_contents)
    }
    Row(
        Modifier
            .clickable { onHeaderClick.invoke() }.fillMaxWidth()
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = buildAnnotatedString {
                // Styles are pushed and never popped, so each push applies to everything appended
                // after it. The title gets the full-contrast color and the count, after the second
                // push, gets the 70 variant.
                pushStyle(SpanStyle(color = NrkTheme.colors.contrastLight))
                append(headerTitle)
                pushStyle(SpanStyle(color = NrkTheme.colors.contrastLight70))
                // Two spaces separate title and count; hitCount is turned into a string and passed
                // as the format argument, so 18 fills the resource's placeholder as "18".
                append("  ${rememberStringResource(R.string.result_header_hit_count, item.hitCount.toString())}")
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = NrkTheme.typography.headline,
        )
        // The weighted spacer takes all leftover width, which pushes the chevron to the far end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        // Collapsed targets 180 degrees and expanded targets 0. Each change of expanded animates
        // between them over 300 ms, and rotate reads angle.value on every frame.
        val angle: State<Float> = animateFloatAsState(
            targetValue = if (!expanded) 180f else 0f,
            animationSpec = tween(
                durationMillis = 300,
            ),
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_down_seasons),
            contentDescription = null,
            modifier = Modifier
                .rotate(
                    angle.value,
                ),
        )
    }
}

@Composable
fun SuggestedHeader(
    query: String,
    onTypedHistoryClick: (query: String) -> Unit,
) {
    Row(
        Modifier
            .clickable { onTypedHistoryClick.invoke(query) }.fillMaxWidth()
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = buildAnnotatedString {
                // The color order is the reverse of the group header: the label is dimmed and the
                // query is in full contrast.
                pushStyle(SpanStyle(color = NrkTheme.colors.contrastLight70))
                append("${rememberStringResource(R.string.suggest)} ")
                pushStyle(SpanStyle(color = NrkTheme.colors.contrastLight))
                append(query)
            },
            style = NrkTheme.typography.subhead,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Preview
@Composable
private fun DefaultSearchResultHeaderPreview() {
    NrkComposableTheme {
        // The trailing lambda is onHeaderClick, left empty because the preview needs no click
        // handling.
        SearchResultHeader(
            item = SearchHeader(
                searchGroupType = SearchGroupType.CONTENT,
                hitCount = 18,
            ),
            expanded = true,
        ) {
        }
    }
}

@Preview
@Composable
private fun DefaultSuggestedHeaderPreview() {
    NrkComposableTheme {
        SuggestedHeader(
            query = "bokhandler",
        ) {
        }
    }
}
