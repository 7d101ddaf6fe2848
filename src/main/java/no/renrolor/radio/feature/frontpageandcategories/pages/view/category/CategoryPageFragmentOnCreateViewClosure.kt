/*
 * Supplies the Compose content for a category page fragment. Inside the app theme it draws the
 * fragment's pages screen once the view model's sections LiveData holds a value. It also turns
 * values from two other view model streams into navigation calls on the fragment's navigation
 * service.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

internal class CategoryPageFragmentOnCreateViewClosure(
    private val fragment: CategoryPageFragment,
    context: Context,
) : AbstractComposeView(context) {

    @Composable
    override fun Content() = NrkComposableTheme {
        // Until the sections LiveData emits, the value is null and nothing is drawn for the page.
        fragment.viewModel.liveDataSections.observeAsState().value?.let {
            fragment.PagesScreen(sectionsResource = it)
        }

        val navigation by fragment.viewModel.navigationSingleLiveEvent.observeAsState()
        val localNavigation = navigation
        if (localNavigation != null) {
            // Keyed on the emitted value, so recomposing with the same value does not navigate
            // again, while a new value restarts the effect.
            LaunchedEffect(localNavigation) {
                fragment.navigationService.goTo(localNavigation)
            }
        }

        val liveEvent by fragment.viewModel.liveEvent.observeAsState()
        if (liveEvent != null) {
            LaunchedEffect(liveEvent) {
                fragment.navigationService.goTo(liveEvent as Navigation)
            }
        }
    }
}
