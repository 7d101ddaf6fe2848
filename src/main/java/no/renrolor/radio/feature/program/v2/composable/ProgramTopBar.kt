/*
 * Builds the program screen's top app bar with a back button and up to two optional action
 * buttons, plus a preview that shows all three. Passing null for `onShareClick` or
 * `onSubmissionClick` leaves that button out entirely, so callers pick the actions by nullability.
 */
package no.renrolor.radio.feature.program.v2.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.R
import no.renrolor.radio.style.composable.components.NrkTopAppBar
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

@Composable
fun ProgramTopBar(
    onBackClick: () -> Unit,
    onShareClick: (() -> Unit)?,
    onSubmissionClick: (() -> Unit)?,
) {
    // A null title leaves the bar with no text, only icons.
    NrkTopAppBar(
        title = null,
        navigationIcon = {
            IconButton(onClick = { onBackClick() }) {
                Icon(
                    painterResource(R.drawable.icons_monochrome_arrow_back),
                    contentDescription = "Close",
                )
            }
        },
        actions = {
            onSubmissionClick?.let {
                // The parameter is read-only, so the `let` null check smart-casts it and it can be
                // called directly. Because it is declared before share, the add button appears to
                // the left.
                IconButton(onClick = { onSubmissionClick() }) {
                    Icon(
                        painterResource(R.drawable.icon_addbox_white),
                        contentDescription = "Add",
                        modifier = Modifier.size(28.dp),
                    )
                }
            }
            onShareClick?.let {
                IconButton(onClick = { onShareClick() }) {
                    Icon(
                        painterResource(R.drawable.icons_monochrome_share),
                        contentDescription = "Share",
                    )
                }
            }
        },
    )
}

@Preview
@Composable
private fun DefaultPreview() {
    NrkComposableTheme {
        // Non-null lambdas for both optional callbacks make the preview render both action
        // buttons.
        ProgramTopBar(
            onBackClick = { },
            onShareClick = { },
            onSubmissionClick = { }
        )
    }
}
