/*
 * Provides one reusable lazy-list item that fills the row width and pins the new-episodes title to
 * its top-start corner. The title is drawn in the theme's large title style and light contrast
 * colour.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.style.composable.theme.NrkTheme

internal object ComposableSingletonsNewEpisodesPageComposableKt1 {
    // List header showing the page title
    val content: @Composable LazyItemScope.() -> Unit = {
        Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
               ) {
            // The string is resolved through stringResource during composition, so it follows the
            // active locale. The bare Modifier adds nothing, so width and placement come from the
            // enclosing full-width box.
            Text(
                    text = stringResource(id = R.string.new_episodes_title),
                    modifier = Modifier,
                    color = NrkTheme.colors.contrastLight,
                    style = NrkTheme.typography.largeTitle
                   )
        }
    }
}
