/*
 * Shows a Material 3 circular progress indicator in the theme's light colour over a mediumLight10
 * track, choosing the determinate form or the spinning form by whether progress is null.
 */
package no.renrolor.radio.style.composable.components.bottomsheet

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.composable.theme.NrkTheme

/** A circular progress in NRK colours: [progress] 0..1, or turning while it is null. */
@Composable
fun NrkCircularProgressIndicator(
    progress: Float? = null,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 4.dp,
) {
    if (progress != null) {
        // The progress is handed over as a lambda, the form this Material 3 overload takes, and it
        // captures the value from this composition.
        CircularProgressIndicator(
            progress = { progress },
            modifier = modifier,
            color = NrkTheme.colors.light,
            strokeWidth = strokeWidth,
            trackColor = NrkTheme.colors.mediumLight10,
        )
    } else {
        CircularProgressIndicator(
            modifier = modifier,
            color = NrkTheme.colors.light,
            strokeWidth = strokeWidth,
            trackColor = NrkTheme.colors.mediumLight10,
        )
    }
}
