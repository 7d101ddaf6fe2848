/*
 * Draws a centred feedback prompt for the front page: an icon, a title, a short explanatory text
 * and a button that calls back to the caller. All spacing, colours and text styles come from theme
 * and resource values, apart from the fixed dp sizes. A preview renders the section inside the app
 * theme.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun FeedbackSection(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Column(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.section_horizontal))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The content description is null, so accessibility services skip the icon and rely on the
        // title text that follows.
        Icon(
            painter = painterResource(R.drawable.ic_nrk_comment),
            contentDescription = null,
            modifier = Modifier.size(42.dp),
            tint = NrkTheme.colors.contrastLight,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.frontpage_feedback_section_title),
            color = NrkTheme.colors.contrastLight,
            textAlign = TextAlign.Center,
            style = NrkTheme.typography.subhead
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The 250dp cap keeps the body text in a narrow centred block even when the column is
        // wider.
        Text(
            text = stringResource(R.string.frontpage_feedback_section_text),
            modifier = Modifier.sizeIn(maxWidth = 250.dp),
            color = NrkTheme.colors.contrastLight70,
            textAlign = TextAlign.Center,
            style = NrkTheme.typography.footnote
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The lambda reads onClick at click time and calls it with no arguments; softWrap lets
        // long translated labels break over lines.
        NrkRaisedButton(onClick = { onClick() }) { Text(text = stringResource(R.string.frontpage_feedback_section_button), softWrap = true) }
    }
}

@Preview
@Composable
fun DefaultPreview() {
    // Uses the default no-op onClick, so clicking in the preview has no effect.
    NrkComposableTheme {
        FeedbackSection()
    }
}
