/*
 * Shows one section's plugs in a lazy column under a top bar that has the section's title and a
 * back arrow. The section travels in the fragment arguments through newInstance and is read back
 * from there. It is also passed to SeeAllViewModel as a Koin parameter. The view model supplies
 * the plugs, the cross-domain favourites and a queue of events, and the screen collects all three
 * as Compose state. Taps are turned into NavigationService calls. Each event is shown as a toast
 * and then reported back as consumed, so the next one can show.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.onesectionfrontpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.EditorialSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LandscapeLogoSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LandscapeSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PersonalisedSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionEvent
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SimpleSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SquaredLogoSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SquaredSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.onesectionfrontpage.viewmodel.SeeAllViewModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SeeAllListPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.crossDomain.CrossDomainSeeAllPlug
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.analytics.snowplow.PagesAnalyticsEvents
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** All the plugs of a front-page section, one under the other. */
class SeeAllFragment : Fragment() {

    /**
     * Read from the arguments on every access, not cached; requireArguments throws when there are
     * no arguments, and the !! throws when they have no SECTION entry, so the fragment has to be
     * made through newInstance.
     */
    private val section: SectionsPlugsAdapterItem
        get() = requireArguments().getParcelable(SECTION)!!

    /**
     * The lambda runs when Koin first creates the view model, and it reads section, so the
     * arguments must already be set by then.
     */
    private val viewModel: SeeAllViewModel by viewModel { parametersOf(section) }
    private val navigationService: NavigationService by inject()
    private val nrkAnalyticsTracker: NrkAnalyticsTracker by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            // The screen is a ComposeView rather than an XML layout; sectionTitle picks the title
            // from the section's concrete type before SeeAllScreen is called.
            setContent { NrkComposableTheme { SeeAllScreen(title = sectionTitle(section)) } }
        }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun SeeAllScreen(title: String) {
        // Both flows are collected as Compose state, so a new plug list or favourite list
        // recomposes the column below.
        val plugs by viewModel.seeAllSectionState.collectAsState()
        val favorites by viewModel.favoriteState.collectAsState()
        Scaffold(
            containerColor = NrkTheme.colors.medium,
            contentColor = NrkTheme.colors.contrastLight,
            topBar = {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        IconButton(onClick = { parentFragmentManager.popBackStack() }) {
                            // The arrow pops the parent fragment manager's back stack; with
                            // contentDescription null, a screen reader gets no label for it.
                            Icon(painterResource(R.drawable.icons_monochrome_arrow_back), contentDescription = null)
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = NrkTheme.colors.medium,
                        titleContentColor = NrkTheme.colors.contrastLight,
                        navigationIconContentColor = NrkTheme.colors.contrastLight,
                    ),
                )
            },
        ) { paddingValues ->
            LazyColumn(modifier = Modifier.padding(paddingValues)) {
                // Cross-domain plugs get their own row, driven by the favourites state; every
                // other plug uses the common see-all row.
                items(plugs) { plug ->
                    if (plug is CrossDomainPlug) {
                        // onOpenInExternalClick navigates to the plug's own navigation, while the
                        // favourite and unfavourite taps go to the view model, which owns the list
                        // passed back in as favorites.
                        CrossDomainSeeAllPlug(
                            plug = plug,
                            onOpenInExternalClick = { navigationService.goTo(it.navigation) },
                            onCrossDomainFavoriteClick = viewModel::onAddCrossDomainFavorite,
                            onCrossDomainUnfavoriteClick = viewModel::onRemoveCrossDomainFavorite,
                            favorites = favorites,
                        )
                    } else {
                        // A tap logs the impression click and then a PlugTap(false) analytics
                        // event, and only after both does it navigate. A long press goes to the
                        // plug's longPressNavigation. A play tap whose navigation is null does
                        // nothing.
                        SeeAllListPlug(
                            plug = plug,
                            onClick = { clickablePlug, navigation ->
                                viewModel.logImpressionClick(clickablePlug)
                                nrkAnalyticsTracker.send(PagesAnalyticsEvents.PlugTap(false))
                                navigationService.goTo(navigation)
                            },
                            onPlugLongPress = { navigationService.goTo(it.longPressNavigation) },
                            onPlayClick = { _, navigation -> navigation?.let(navigationService::goTo) },
                        )
                    }
                }
            }
        }

        // Events are handled one at a time: only the head of the list gets a LaunchedEffect, keyed
        // by that event so it runs once for it. After the toast, onEventConsumed drops the event,
        // the list shrinks, recomposition sees the next head and its effect runs. For [A, B], A
        // shows, consuming it leaves [B], then B shows. An empty list runs nothing.
        val events by viewModel.eventsState.collectAsState()
        events.firstOrNull()?.let { event ->
            LaunchedEffect(event) {
                // The when has no else branch, so it compiles only while Error and Message cover
                // every SectionEvent; a new event kind must get a branch here.
                val message = when (event) {
                    is SectionEvent.Error -> event.message
                    is SectionEvent.Message -> event.message
                }
                // The toast is short and uses the fragment's context; requireContext throws if the
                // fragment is detached when the effect runs.
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                // Without this call the same event stays at the head of the list, and no later
                // event is ever shown.
                viewModel.onEventConsumed(event)
            }
        }
    }

    /**
     * Each listed section type declares its own title, so each needs its own branch. Any other
     * SectionsPlugsAdapterItem gets an empty title in the top bar.
     */
    private fun sectionTitle(section: SectionsPlugsAdapterItem): String = when (section) {
        is EditorialSection -> section.title
        is LandscapeSection -> section.title
        is LandscapeLogoSection -> section.title
        is SimpleSection -> section.title
        is SquaredSection -> section.title
        is SquaredLogoSection -> section.title
        is MyContentSection -> section.title
        is PersonalisedSection -> section.title
        is CrossDomainSection -> section.title
        else -> ""
    }

    companion object {
        /**
         * The key under which newInstance stores the section and the section getter reads it back.
         */
        private const val SECTION = "SECTION"

        /**
         * The way to give the fragment its section: bundleOf stores it as a Parcelable, which
         * every SectionsPlugsAdapterItem is.
         */
        fun newInstance(section: SectionsPlugsAdapterItem) = SeeAllFragment().apply { arguments = bundleOf(SECTION to section) }
    }
}
