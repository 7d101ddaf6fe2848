/*
 * Lays out a login prompt card: a rounded surface holding a title, a body and a light action
 * button in a column. An optional close icon is overlaid at the top end by a Box.
 */
package no.renrolor.radio.style.composable.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.R
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkTheme

/** A card that asks the user to log in; with [onDismissClick] it has a close button. */
@Composable
fun NrkLoginCard(
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    buttonText: String,
    onClick: () -> Unit,
    onDismissClick: (() -> Unit)? = null,
) {
    // Surface sets contentColor, so the title defaults to contrastLight while the body overrides
    // it with contrastLight70.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = NrkTheme.shapes.large,
        color = NrkTheme.colors.mediumLight10,
        contentColor = NrkTheme.colors.contrastLight,
    ) {
        // The Box lets the close button overlap the column's top-end corner instead of taking a
        // row of its own. The column's 16 dp padding does not apply to that button.
        Box {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = title, style = NrkTheme.typography.headline)
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = body, style = NrkTheme.typography.subheadRegular, color = NrkTheme.colors.contrastLight70)
                Spacer(modifier = Modifier.height(16.dp))
                // Colours are overridden because NrkRaisedButton's default container is the same
                // mediumLight10 as this surface. Light on dark makes the button stand out.
                NrkRaisedButton(
                    colors = ButtonDefaults.buttonColors(
                        containerColor = NrkTheme.colors.light,
                        contentColor = NrkTheme.colors.dark,
                    ),
                    onClick = onClick,
                ) {
                    Text(text = buttonText)
                }
            }
            if (onDismissClick != null) {
                IconButton(modifier = Modifier.align(Alignment.TopEnd), onClick = onDismissClick) {
                    // The icon has a content description for screen readers and a tint dimmer than
                    // the title.
                    Icon(
                        painter = painterResource(R.drawable.ic_base_close_24),
                        contentDescription = rememberStringResource(R.string.login_card_dismiss),
                        tint = NrkTheme.colors.contrastLight70,
                    )
                }
            }
        }
    }
}
