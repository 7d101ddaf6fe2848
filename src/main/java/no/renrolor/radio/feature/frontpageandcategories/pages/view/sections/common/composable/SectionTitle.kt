/*
 * Draws a section heading row: a single-line title on the left and, only when an onShowAll
 * callback is given, a "show all" text button on the right. The same callback serves two tap
 * targets, the title text and the button, and receives the string "title" or "button" to tell them
 * apart. Without a callback the row is a plain heading with no click handling. The two previews
 * render a short title and a long one to check ellipsis.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.style.composable.components.NrkTextButton
import no.renrolor.radio.style.composable.modifiers.noIndicationClickable
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun SectionTitle(
    modifier: Modifier = Modifier,
    title: String,
    onShowAll: ((String) -> Unit)? = null,
) {
    // The caller's modifier is chained after the fixed start padding and full width, so it adds to
    // that layout rather than replacing it. IntrinsicSize.Min keeps the row only as tall as its
    // tallest child needs.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .padding(start = dimensionResource(R.dimen.pages_horizontal_padding))
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all width left after the button is measured, so a long title
        // is cut to one line with an ellipsis while the button keeps its full size.
        Text(
            modifier = Modifier
                .semantics { heading() }
                .weight(1f)
                .then(
                    if (onShowAll != null) Modifier.noIndicationClickable { onShowAll("title") }
                    else Modifier
                ),
            text = title,
            color = NrkTheme.colors.contrastLight,
            style = NrkTheme.typography.title3,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Built from the title so a screen reader can say which section "show all" opens. It is
        // computed on every composition, even when no button is shown.
        val readableDescription = stringResource(R.string.accessibility_show_all_heading, title)
        if (onShowAll != null) {
            NrkTextButton(
                modifier = Modifier.semantics {
                    // Sets only the spoken label of the button's click action. With action null no
                    // second handler is added, and the click still goes through onClick below.
                    onClick(
                        label = readableDescription,
                        action = null,
                    )
                },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = NrkTheme.colors.light,
                ),
                onClick = { onShowAll("button") },
                content = {
                    Text(
                        stringResource(R.string.feature_frontpageandcategories_section_showall),
                    )
                },
            )
        }
    }
}

/**
 * Short title that fits on one line next to the button.
 */
@Preview
@Composable
private fun DefaultPreview() {
    NrkComposableTheme {
        SectionTitle(
            title = "Boost your productivity with these tips.",
            onShowAll = {},
        )
    }
}

/**
 * Long title that should be cut with an ellipsis before the button.
 */
@Preview
@Composable
private fun LongTitlePreview() {
    NrkComposableTheme {
        SectionTitle(
            title = "Boost your productivity in this very long title",
            onShowAll = {},
        )
    }
}
