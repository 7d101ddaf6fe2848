/*
 * Holds one shared composable lambda, created once as a field of nested objects, that adds a
 * spacer padded by the navigation bar as a lazy list item.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletons
{
    internal object PageSectionsColumnKt
    {
        // Trailing list item that keeps content clear of the navigation bar
        internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}
