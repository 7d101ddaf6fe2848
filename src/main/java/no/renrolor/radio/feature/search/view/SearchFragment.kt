/*
 * Runs a search screen where a persistent search bar sends each query, plus the current keyboard
 * state, to SearchViewModel, whose LiveData streams pick which of three panels (initial items,
 * typed history, results) is visible and fill them with data. A global layout listener works out
 * keyboard visibility from the visible window frame and reports each change to the view model. The
 * binding lives only between onCreateView and onDestroyView, and every callback reaches views
 * through the nullable binding, so events arriving after the view is gone do nothing.
 * onViewCreated first registers the observers, then binds the search bar, wires the panel
 * listeners and finally attaches the keyboard listener.
 */
package no.renrolor.radio.feature.search.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.databinding.FragmentSearchBinding
import no.renrolor.radio.feature.search.model.Category
import no.renrolor.radio.feature.search.model.SearchHistoryItem
import no.renrolor.radio.feature.search.model.SearchViewType
import no.renrolor.radio.feature.search.view.initialsearchitem.adapter.InitialSearchItemAdapter
import no.renrolor.radio.feature.search.view.typedsearchhistory.TypedSearchHistoryItemView.ClickType
import no.renrolor.radio.feature.search.viewmodel.Resource
import no.renrolor.radio.feature.search.viewmodel.SearchViewModel
import no.renrolor.radio.library.analytics.snowplow.AnalyticsScreen
import no.renrolor.radio.library.analytics.snowplow.ExploreAnalyticsEvents
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.analytics.snowplow.SearchAnalyticsEvents
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.style.extensions.hideKeyboard
import no.renrolor.radio.style.view.MenuFragment
import no.renrolor.radio.style.view.OnBackFragment
import no.renrolor.radio.style.view.datastatus.EmptyResultErrorUI
import no.renrolor.radio.style.view.datastatus.NetworkErrorUI
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Back and menu hooks from the host share one effect: each can clear the search bar query, and
 * onMenuItemClickedTwice also scrolls both lists to the top.
 */
class SearchFragment : Fragment(), MenuFragment, OnBackFragment {

    /**
     * True while typed history or search results are shown; the view-type observer sets it and
     * onBackHandled reads it.
     */
    private var handleBack: Boolean = false
    internal val navigationService: NavigationService by inject()
    internal val nrkAnalyticsTracker: NrkAnalyticsTracker by inject()
    /**
     * The view model gets the optional initial query from the arguments, which is null when the
     * fragment was created without the bundle from makeArgs.
     */
    internal val searchViewModel: SearchViewModel by viewModel { parametersOf(arguments?.getString(SEARCH_INITIAL_QUERY_ID)) }
    /**
     * Last keyboard state seen by layoutListener; every search call passes it to the view model.
     */
    private var keyboardShowing = false
    internal var binding: FragmentSearchBinding? = null

    /**
     * Reports whether the back press was used here; when it was, the query is cleared instead of
     * leaving the screen.
     */
    override fun onBackHandled(): Boolean {
        if (handleBack) {
            binding?.persistentSearchBar?.clearQuery()
        }
        return handleBack
    }

    // Treats the keyboard as shown when it covers more than 15% of the root view height
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Layout passes can still arrive after onDestroyView has released the binding.
        val currentBinding = binding ?: return@OnGlobalLayoutListener
        val rect = Rect()
        currentBinding.root.getWindowVisibleDisplayFrame(rect)
        val screenHeight: Int = currentBinding.root.rootView.height
        // Example: a root height of 2000 and a visible bottom of 1200 give 800, which is above 300
        // (15%), so the keyboard counts as showing; a bottom of 1900 gives 100, which counts as
        // hidden.
        val keypadHeight = screenHeight - rect.bottom
        if (keypadHeight > 0) {
            val isKeyboardShowing = keypadHeight > screenHeight * 0.15
            // Only changes in state are sent, so repeated layout passes with the keyboard still
            // open do not call the view model again.
            val hasChanged = keyboardShowing != isKeyboardShowing
            keyboardShowing = isKeyboardShowing
            if (hasChanged) {
                binding?.let {
                    searchViewModel.keyboardShowing(isKeyboardShowing, it.persistentSearchBar.getQuery())
                    // Focus is dropped when the keyboard closes so the edit text does not keep
                    // focus after it is dismissed.
                    if (!isKeyboardShowing) it.persistentSearchBar.clearEditTextFocus()
                }
            }
        }
    }

    companion object {
        private const val SEARCH_INITIAL_QUERY_ID = "SEARCH_INITIAL_QUERY_ID"

        /**
         * Returns null when there is no initial query, so callers can create the fragment with no
         * arguments.
         */
        fun makeArgs(
            initialQuery: String?
        ) = initialQuery?.let {
            bundleOf(SEARCH_INITIAL_QUERY_ID to it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()

        // Both callbacks run the same search with the current keyboard state and differ only in
        // the analytics event they send: input change for the first, search bar tap for the
        // second.
        binding?.persistentSearchBar?.bindTo(
            {
                Timber.d("Search query: $it")
                searchViewModel.search(it, keyboardShowing)
                nrkAnalyticsTracker.send(SearchAnalyticsEvents.InputChange)
            },
            {
                Timber.d("Search query: $it")
                searchViewModel.search(it, keyboardShowing)
                nrkAnalyticsTracker.send(ExploreAnalyticsEvents.SearchBarTap)
            })

        initViews()
        initKeyboardChangeListener(view)
    }

    override fun onResume() {
        super.onResume()
        // A screen view is sent on every resume, not only on the first display.
        nrkAnalyticsTracker.sendScreenView(AnalyticsScreen.ExplorePage)
    }

    override fun onDestroyView() {
        // The listener is removed while the binding is still set, since once it is null the view
        // tree can no longer be reached here.
        binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        binding = null
        super.onDestroyView()
    }

    private fun initViews() {
        binding?.initialSearchItemsView?.initListeners(object : InitialSearchItemAdapter.InitialSearchItemListener {
            override val onHistoryItemClicked: (SearchHistoryItem) -> Unit = {
                nrkAnalyticsTracker.send(ExploreAnalyticsEvents.PreviousHitTap)
                navigationService.goTo(it.navigation)
            }
            override val onHistoryItemLongPressed: (SearchHistoryItem) -> Unit = {
                navigationService.goTo(it.shareMenuNavigation)
            }
            override val onCategoryClicked: (Category, Int) -> Unit = { category, position ->
                nrkAnalyticsTracker.send(ExploreAnalyticsEvents.CategoryTap)
                navigationService.goTo(category.navigation)
                hideKeyboard()
            }
            override val onCategoryLongPressed: (Category, Int) -> Unit = { category, position ->
                navigationService.goTo(category.shareMenuNavigation)
                hideKeyboard()
            }
            override val onDeleteClicked: (deleteLink: String) -> Unit = {
                searchViewModel.deleteHistory(it)
            }
        })

        // Delete passes the current query along with the chosen entry and does nothing if the
        // binding is gone; Click puts the entry into the search bar and closes the keyboard.
        binding?.typedSearchHistoryView?.init { clickType, typeSearch ->
            when (clickType) {
                ClickType.Delete -> binding?.persistentSearchBar?.getQuery()?.let {
                    searchViewModel.deleteTypedHistory(typeSearch, it)
                }
                ClickType.Click -> {
                    binding?.persistentSearchBar?.setSearchQuery(typeSearch)
                    hideKeyboard()
                }
            }
        }
    }

    private fun initViewModel() {
        searchViewModel.viewTypeLiveData.observe(viewLifecycleOwner) { searchViewType ->
            Timber.d("Show viewType: ${searchViewType.name}")
            // handleBack is updated before the binding check, so it stays current even while the
            // view is absent.
            handleBack = searchViewType == SearchViewType.TypedSearchHistory ||
                    searchViewType == SearchViewType.SearchResult
            // Each branch shows exactly one of the three panels and hides the other two.
            binding?.let { currentBinding ->
                when (searchViewType) {
                    SearchViewType.InitialSearchItems -> {
                        currentBinding.searchResultView.hide()
                        currentBinding.typedSearchHistoryView.hide()
                        currentBinding.initialSearchItemsView.show()
                    }
                    SearchViewType.TypedSearchHistory -> {
                        currentBinding.typedSearchHistoryView.show()
                        currentBinding.searchResultView.hide()
                        currentBinding.initialSearchItemsView.hide()
                    }
                    SearchViewType.SearchResult -> {
                        currentBinding.searchResultView.show()
                        currentBinding.initialSearchItemsView.hide()
                        currentBinding.typedSearchHistoryView.hide()
                    }
                }
            }
        }

        // A new result set scrolls the list back to the start instead of keeping the old scroll
        // position.
        searchViewModel.isNewSearchResultLiveEvent.observe(viewLifecycleOwner) {
            binding?.searchResultView?.scrollToTop()
        }

        searchViewModel.searchResultLiveData.observe(viewLifecycleOwner) { resource ->
            binding?.searchResultView?.bindTo(resource, {
                binding?.let {
                    searchViewModel.search(it.persistentSearchBar.getQuery(), keyboardShowing)
                }
            }, SearchFragmentInitViewModelClosure3x2(this))
        }

        searchViewModel.initialSearchItemsLiveData.observe(viewLifecycleOwner) { resource ->
            binding?.let { currentBinding ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        currentBinding.dataStatusView.stopLoading()
                        currentBinding.initialSearchItemsView.bindTo(resource.successData as List<Nothing>)
                    }
                    Resource.Status.NO_NETWORK -> currentBinding.dataStatusView.failed(
                        NetworkErrorUI(
                            messageRes = R.string.error_fetch_category_no_network,
                            buttonClickAction = {
                                searchViewModel.fetchCategoriesAndSearchHistory(true)
                            })
                    )
                    Resource.Status.ERROR -> currentBinding.dataStatusView.failed(
                        NetworkErrorUI(
                            messageRes = R.string.error_fetch_category,
                            buttonClickAction = {
                                searchViewModel.fetchCategoriesAndSearchHistory(true)
                            })
                    )
                    Resource.Status.LOADING -> currentBinding.dataStatusView.startLoading()
                    Resource.Status.EMPTY -> currentBinding.dataStatusView.failed(
                        EmptyResultErrorUI(
                            messageRes = R.string.empty_category
                        )
                    )
                }
            }
        }

        searchViewModel.typeSearchHistoryLiveData.observe(viewLifecycleOwner) {
            binding?.typedSearchHistoryView?.bindTo(it) }

        // Text sent by the view model replaces the search bar content.
        searchViewModel.searchBarTextEvent.observe(viewLifecycleOwner) {
            binding?.persistentSearchBar?.setSearchQuery(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The keyboard is closed when the fragment is hidden, because a hidden fragment gets no
        // onDestroyView.
        if (hidden) {
            hideKeyboard()
        }
    }

    internal fun hideKeyboard() {
        binding?.let {
            it.root.hideKeyboard()
        }
    }

    /**
     * Clears the query when the host brings back this fragment, which it has already added.
     */
    override fun refreshAlreadyAddedFragment() {
        binding?.persistentSearchBar?.clearQuery()
    }

    private fun initKeyboardChangeListener(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * A second tap on the menu item resets the query and scrolls both the initial items and the
     * result list to the top.
     */
    override fun onMenuItemClickedTwice() {
        binding?.let {
            it.persistentSearchBar.clearQuery()
            it.initialSearchItemsView.scrollToTop()
            it.searchResultView.scrollToTop()
        }
    }
}
