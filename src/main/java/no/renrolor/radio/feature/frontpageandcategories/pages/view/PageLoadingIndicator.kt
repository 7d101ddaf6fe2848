/*
 * Fills the available space and centres the shared loader composable, for display while a page's
 * content is loading.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import no.renrolor.radio.style.composable.components.NrkLoaderComposable

@Composable
internal fun PageLoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        NrkLoaderComposable()
    }
}
