/*
 * Puts an indeterminate Material 3 progress indicator, 48 dp wide, in a full-size box. It draws a
 * light arc on a mediumLight10 track.
 */
package no.renrolor.radio.style.composable.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.composable.theme.NrkTheme

/** A loading spinner centred in the space it is given. */
@Composable
fun NrkLoaderComposable(modifier: Modifier = Modifier) {
    // fillMaxSize comes after the caller's modifier, so the box takes all the space the caller's
    // constraints allow.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = NrkTheme.colors.light,
            trackColor = NrkTheme.colors.mediumLight10,
        )
    }
}
