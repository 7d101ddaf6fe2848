/*
 * Shows a centred, full-width message saying that the search for a query found nothing, built from
 * a string resource with the query filled in.
 */
package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkTheme

/** Tells that the search for [query] found nothing. */
@Composable
fun SearchResultEmptyItemComposable(query: String) {
    // The resource text is read as HTML, so markup in the string becomes styling in the
    // AnnotatedString. The query is formatted into the text before parsing.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
        text = AnnotatedString.fromHtml(rememberStringResource(R.string.search_empty_title, query)),
        color = NrkTheme.colors.contrastLight,
        style = NrkTheme.typography.title3,
        textAlign = TextAlign.Center,
    )
}
