/*
 * Hosts the search screen in a Fragment and wires the Compose UI to a SearchViewModelV2 created
 * with an optional initial query. makeArgs packs that query into the arguments bundle, and the
 * lazy viewModel delegate reads it back on first access. onCreateView returns a view built by
 * SearchComposableFragmentOnCreateViewClosure from this fragment and the inflater's context.
 * SearchScreen draws a Scaffold with the search bar on top and SearchPage below, and sends every
 * user event to the view model, passing the current ui.query where the call needs it. Lifecycle
 * and navigation hooks send a screen view on each resume and reset the search bar when the view is
 * destroyed or back is pressed.
 */
package no.renrolor.radio.feature.search.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.v2.composable.SearchPage
import no.renrolor.radio.feature.search.v2.composable.searchbar.SearchBarComposable
import no.renrolor.radio.feature.search.v2.model.SearchUi
import no.renrolor.radio.feature.search.v2.viewmodel.SearchViewModelV2
import no.renrolor.radio.library.analytics.snowplow.AnalyticsScreen
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.MenuFragment
import no.renrolor.radio.style.view.OnBackFragment

class SearchComposableFragment : Fragment(), MenuFragment, OnBackFragment {

    /**
     * Resolved lazily through Koin and first used in onResume.
     */
    private val nrkAnalyticsTracker: NrkAnalyticsTracker by inject()

    /**
     * The Koin parameter is null when the fragment has no arguments or the key is absent, for
     * example after makeArgs(null).
     */
    internal val viewModel: SearchViewModelV2 by viewModel {
        parametersOf(arguments?.getString(SEARCH_INITIAL_QUERY_ID))
    }

    companion object {
        private const val SEARCH_INITIAL_QUERY_ID = "SEARCH_INITIAL_QUERY_ID"

        /**
         * A null query gives a null Bundle, so the fragment gets no arguments at all. Any non-null
         * query, even an empty one, is stored under the key.
         */
        fun makeArgs(initialQuery: String?): Bundle? {
            return initialQuery?.let {
                bundleOf(SEARCH_INITIAL_QUERY_ID to initialQuery)
            }
        }
    }

    override fun refreshAlreadyAddedFragment() {
        super.refreshAlreadyAddedFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflater's context is passed on rather than the fragment's, so the view is built
        // with the context the inflater carries.
        return SearchComposableFragmentOnCreateViewClosure(this, inflater.context)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so each return to the fragment sends another ExplorePage
        // screen view.
        nrkAnalyticsTracker.sendScreenView(AnalyticsScreen.ExplorePage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model belongs to the fragment rather than to its view, so it outlives this
        // call. Resetting the search bar here means a later view does not start from the previous
        // search bar state.
        viewModel.onSearchBarReset()
    }

    override fun onMenuItemClickedTwice() {
        // Forwarded unchanged; the view model decides how a repeated tap on the menu item is
        // handled.
        viewModel.onMenuItemClickedTwice()
    }

    override fun onBackHandled(): Boolean {
        // The search bar is reset first. Returning false then reports the back event as not
        // handled by this fragment.
        viewModel.onSearchBarReset()
        return false
    }

    /**
     * Renders the state in ui. The onMenuSearchIconToggled flag only drives the search bar's
     * isActive. All callbacks are sent to the view model.
     */
    @Composable
    internal fun SearchScreen(ui: SearchUi, onMenuSearchIconToggled: Boolean) {
        // In the top bar, typing goes to onSearchChange, clearing goes to clearSearch and the
        // keyboard action goes to onInputChangeTracking.
        Scaffold(
            topBar = {
                SearchBarComposable(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 8.dp
                        )
                        .fillMaxWidth(),
                    searchText = ui.query,
                    isActive = onMenuSearchIconToggled,
                    onValueChange = { viewModel.onSearchChange(it) },
                    onClear = { viewModel.clearSearch() },
                    onAction = { viewModel.onInputChangeTracking() }
                )
            },
            containerColor = NrkTheme.colors.medium,
            contentColor = NrkTheme.colors.contrastLight,
            content = {
                val layoutDirection = LocalLayoutDirection.current
                val bottomBarHeight =
                    dimensionResource(R.dimen.bottom_navigation_and_mini_player_plus_padding)
                // Extra bottom padding keeps the content clear of the bottom navigation and mini player.
                val contentPadding = remember(layoutDirection, it, bottomBarHeight) {
                    // Start and end come from the current layout direction, so right-to-left
                    // layouts get the correct side. The bottom is the bar dimension plus the
                    // scaffold's own inset: a 56dp dimension with a 24dp inset gives 80dp. The
                    // value is recomputed only when one of the three remember keys changes.
                    PaddingValues(
                        start = it.calculateStartPadding(layoutDirection),
                        top = it.calculateTopPadding(),
                        end = it.calculateEndPadding(layoutDirection),
                        bottom = bottomBarHeight + it.calculateBottomPadding()
                    )
                }
                Box(contentAlignment = Alignment.TopCenter) {
                    // Each callback reads the ui.query captured when this composition ran. Refresh
                    // fetches that query again, and clicking a typed history entry goes through
                    // onSearchChange just like typing. Load more is tracked before it is
                    // requested.
                    SearchPage(
                        state = ui,
                        contentPadding = contentPadding,
                        onRefresh = { viewModel.fetchSearch(ui.query) },
                        onSearchResultItemClick = { item, navigation ->
                            viewModel.onSearchResultItemClick(
                                item,
                                navigation,
                                ui.query
                            )
                        },
                        onInitialSearchItemClick = { item, navigation ->
                            viewModel.onInitialSearchItemClick(
                                item,
                                navigation
                            )
                        },
                        onTypedHistoryClick = { typedHistory -> viewModel.onSearchChange(typedHistory) },
                        onDeleteTypedQuery = { searchHistoryQuery ->
                            viewModel.deleteTypedHistory(
                                searchHistoryQuery,
                                ui.query
                            )
                        },
                        onLongClick = { navigation ->
                            viewModel.onItemLongClick(
                                ui.query,
                                navigation
                            )
                        },
                        onSeeAllClick = { sectionPageViewType, navigation ->
                            viewModel.onSeeAll(
                                navigation,
                                sectionPageViewType
                            )
                        },
                        onLoadMore = { item ->
                            viewModel.trackShowMore(item)
                            viewModel.loadMoreResult(item)
                        }
                    )
                }
            }
        )
    }
}
