/*
 * Draws a one-line section heading in a padded, full-width row, with an optional trailing arrow
 * button. One nullable callback decides both whether the title can be tapped and whether the
 * button appears. The string it receives tells the caller which of the two was pressed, and with
 * no callback the row shows only the text.
 */
package no.renrolor.radio.feature.search.v2.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.composable.components.NrkTextButton
import no.renrolor.radio.style.composable.modifiers.noIndicationClickable
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * Section heading. When [onClick] is set, it is called with "title" or "button"
 * depending on which part was tapped.
 */
@Composable
fun SectionTitle(
    modifier: Modifier = Modifier,
    title: String,
    onClick: ((String) -> Unit)? = null,
) {
    // The caller's modifier is chained after the built-in padding, intrinsic height and full
    // width, so its effects sit inside the 16 dp horizontal inset. IntrinsicSize.Min sizes the row
    // to its tallest child's minimum height.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the title only the width left after the button is measured, so a long
        // title is cut with an ellipsis on its single line instead of pushing the arrow out.
        val titleModifier = Modifier
            .semantics { heading() }
            .weight(1f)

        Text(
            text = title,
            modifier = if (onClick != null) {
                titleModifier.noIndicationClickable(onClick = { onClick("title") })
            } else {
                titleModifier
            },
            color = NrkTheme.colors.contrastLight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = NrkTheme.typography.title3
        )

        // Here `it` is the non-null callback, reported with "button" rather than "title".
        onClick?.let {
            NrkTextButton(
                onClick = { it.invoke("button") },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = NrkTheme.colors.light
                )
            ) {
                // A null content description leaves the icon with no label of its own for
                // accessibility services.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null
                )
            }
        }
    }
}

@Preview
@Composable
private fun DefaultPreview() {
    NrkComposableTheme {
    }
}

@Preview
@Composable
private fun LongTitlePreview() {
    NrkComposableTheme {
    }
}
