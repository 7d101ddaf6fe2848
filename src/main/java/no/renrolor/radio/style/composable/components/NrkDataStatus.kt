/*
 * Draws an error state from an ErrorModelUI: an optional title, a message and, when some action
 * exists, a retry button. All of them are stacked and centred in a full-size column.
 */
package no.renrolor.radio.style.composable.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.R
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.datastatus.ErrorModelUI
import no.renrolor.radio.style.view.datastatus.titleRes

/**
 * The Compose form of DataStatusView's error: title, message and a retry button. The button runs
 * [onRetry], else the model's own action; without either there is no button.
 */
@Composable
fun NrkDataStatus(
    modifier: Modifier = Modifier,
    model: ErrorModelUI,
    onRetry: (() -> Unit)? = null,
) {
    // fillMaxSize with CenterVertically spacing centres the group in whatever space the caller
    // gives, with 8 dp between children.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A model without a title resource shows only the message.
        model.titleRes?.let { titleRes ->
            Text(
                text = rememberStringResource(titleRes),
                style = NrkTheme.typography.headline,
                color = NrkTheme.colors.contrastLight,
                textAlign = TextAlign.Center,
            )
        }
        // The message is always shown, in contrastLight70, dimmer than the title.
        Text(
            text = rememberStringResource(model.messageRes),
            style = NrkTheme.typography.subheadRegular,
            color = NrkTheme.colors.contrastLight70,
            textAlign = TextAlign.Center,
        )
        val retry = onRetry ?: model.buttonClickAction
        if (retry != null) {
            // The button's 8 dp top padding adds to the column's 8 dp spacing, giving 16 dp above
            // it.
            NrkRaisedButton(
                modifier = Modifier.padding(top = 8.dp),
                onClick = retry,
            ) {
                // The label is the same retry string whichever action the button runs.
                Text(text = rememberStringResource(R.string.data_status_retry))
            }
        }
    }
}
