/*
 * Centres NrkLoaderComposable in a Box that fills all the space its parent allows, so the loader
 * sits in the middle of whatever area hosts it; there are no parameters to adjust.
 */
package no.renrolor.radio.feature.search.v2.composable.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import no.renrolor.radio.style.composable.components.NrkLoaderComposable

@Composable
fun PageLoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) { NrkLoaderComposable() }
}
