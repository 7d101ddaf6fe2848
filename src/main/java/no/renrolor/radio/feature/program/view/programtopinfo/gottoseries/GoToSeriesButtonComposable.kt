/*
 * Renders a raised button labelled with the `program_top_go_to_all_episodes` string. The public
 * `GoToSeriesButtonCompose` forwards its click callback unchanged to the private
 * `AllEpisodesButton`, which builds the button. A themed preview shows it with the default no-op
 * callback.
 */
package no.renrolor.radio.feature.program.view.programtopinfo.gottoseries

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.program.R
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

@Composable
fun GoToSeriesButtonCompose(onClick: () -> Unit = {}) {
    AllEpisodesButton(onClick)
}

@Composable
private fun AllEpisodesButton(onClick: () -> Unit = {}) {
    // Width wraps the label, and `IntrinsicSize.Min` sizes the height to the content's minimum
    // intrinsic height. The 12dp horizontal content padding plus the text's own 8dp gives 20dp on
    // each side of the label.
    NrkRaisedButton(
        modifier = Modifier
            .wrapContentWidth()
            .height(IntrinsicSize.Min),
        contentPadding = PaddingValues(
            horizontal = 12.dp,
            vertical = 10.dp
        ),
        content = {
            Text(
                text = stringResource(R.string.program_top_go_to_all_episodes),
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 0.dp
                )
            )
        },
        onClick = {
            onClick()
        }
    )
}

@Composable
@Preview
private fun WithProgressPreview() {
    // The preview wraps the button in `NrkComposableTheme`, so it renders under the app theme.
    NrkComposableTheme {
        GoToSeriesButtonCompose()
    }
}
