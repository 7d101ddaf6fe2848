/*
 * Shows the search screen in a Compose view: inside the theme, it collects two view-model flows of
 * the given fragment and passes their current values to the fragment's SearchScreen.
 */
package no.renrolor.radio.feature.search.v2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.AbstractComposeView
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

/**
 * The context must be non-null, or construction throws.
 */
class SearchComposableFragmentOnCreateViewClosure(
    private val fragment: SearchComposableFragment,
    context: Context?,
) : AbstractComposeView(context!!) {
    @Composable
    override fun Content() {
        NrkComposableTheme {
            val search by with(fragment) { viewModel.searchState.collectAsState() }
            val toggleClearSearch by with(fragment) { viewModel.onMenuSearchIconToggled.collectAsState() }
            with(fragment) { SearchScreen(search, toggleClearSearch) }
        }
    }
}
