/*
 * Renders a raised button whose content depends on `progressPercentage`. A value above zero shows
 * a 24dp progress bitmap from `CircleProgressToBitmapUtil` beside the
 * `program_top_listen_from_progress` text. Zero or a negative value shows the `ic_reload_white`
 * icon beside the `program_top_listen_start` text. The public `ListenFromButtonCompose` forwards
 * to the private `ListenFrom`, and two previews cover each branch.
 */
package no.renrolor.radio.feature.program.view.programtopinfo.listenfrom

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.view.programtopinfo.download.CircleProgressToBitmapUtil
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

@Composable
fun ListenFromButtonCompose(progressPercentage: Int, onClick: () -> Unit = {}) {
    ListenFrom(progressPercentage, onClick)
}

@Composable
private fun ListenFrom(progressPercentage: Int, onClick: () -> Unit = {}) {
    NrkRaisedButton(
        modifier = Modifier
            .wrapContentWidth()
            .height(IntrinsicSize.Min),
        contentPadding = PaddingValues(
            horizontal = 12.dp,
            vertical = 10.dp
        ),
        content = {
            if (progressPercentage > 0) {
                // `LocalContext` is read here, inside composition, because the bitmap utility
                // needs a `Context`.
                val context = LocalContext.current
                // `remember` is keyed on `progressPercentage`, so the bitmap is rebuilt only when
                // the value changes. A recomposition with 20 again reuses the cached bitmap, while
                // a change to 21 builds a new one.
                val bitmap = remember(progressPercentage) {
                    // Progress is passed as a float against a maximum of 100f. For example, 20
                    // becomes 20f out of 100f.
                    CircleProgressToBitmapUtil.getBitWithoutCrossMap(context, progressPercentage.toFloat(), 100f)
                }
                // `contentDescription` is null, so the image is not announced on its own; the text
                // that follows carries the meaning.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(all = 0.dp)
                        .height(24.dp)
                        .width(24.dp)
                )
                // The 8dp start padding separates the label from the 24dp image.
                Text(stringResource(R.string.program_top_listen_from_progress), modifier = Modifier.padding(start = 8.dp))
            } else {
                // This branch handles 0 and any negative value alike.
                Icon(
                    modifier = Modifier.padding(all = 0.dp),
                    painter = painterResource(R.drawable.ic_reload_white),
                    contentDescription = null
                )
                Text(stringResource(R.string.program_top_listen_start), modifier = Modifier.padding(start = 8.dp))
            }
        },
        onClick = {
            onClick()
        }
    )
}

@Composable
@Preview
private fun WithProgressPreview() {
    NrkComposableTheme {
        // A value of 20 exercises the progress-bitmap branch.
        ListenFromButtonCompose(20)
    }
}

@Composable
@Preview
private fun WithoutProgressPreview() {
    NrkComposableTheme {
        // A value of 0 exercises the reload-icon branch.
        ListenFromButtonCompose(0)
    }
}
