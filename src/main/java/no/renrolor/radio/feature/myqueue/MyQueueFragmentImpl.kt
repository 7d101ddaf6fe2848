/*
 * Shows the user's queue in a RecyclerView and passes the adapter's move, click, swipe, options,
 * teaser and header actions straight to the view model. The view model's LiveData streams come
 * back as list updates, a scroll to the top, error snackbars and full rebinds. A Compose view
 * shows the up-next setting collected from a flow. Scrolling until the last item is fully visible
 * asks the view model for more history. The binding exists only between onCreateView and
 * onDestroyView, so every helper reaches views through safe calls.
 */
package no.renrolor.radio.feature.myqueue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import no.renrolor.radio.feature.myqueue.adapter.MyQueueAdapter
import no.renrolor.radio.feature.myqueue.adapter.MyQueueListAnimator
import no.renrolor.radio.feature.myqueue.composables.UpNextSettingsComposable
import no.renrolor.radio.feature.myqueue.databinding.FragmentMyQueueBinding
import no.renrolor.radio.feature.myqueue.model.MyQueueErrorUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListUI
import no.renrolor.radio.feature.myqueue.model.MyQueueUI
import no.renrolor.radio.feature.myqueue.model.ScrollEvent
import no.renrolor.radio.feature.myqueue.view.MyQueueFrameLayout
import no.renrolor.radio.feature.myqueue.viewmodel.MyQueueViewModel
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.view.MyQueueFragment
import no.renrolor.radio.style.view.OnOverscrollTopFragment
import no.renrolor.radio.style.view.snackbar.NrkSnackbarService
import no.renrolor.radio.style.view.snackbar.model.ErrorSnackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.LazyThreadSafetyMode

internal class MyQueueFragmentImpl : MyQueueFragment() {
    
    /**
     * Nullable because the view lives shorter than the fragment; after onDestroyView every
     * binding?. chain does nothing.
     */
    private var binding: FragmentMyQueueBinding? = null

    private val viewModel: MyQueueViewModel by viewModel()
    private val nrkSnackbarService: NrkSnackbarService by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    @Suppress("unused")
    private val nrkAnalyticsTracker: NrkAnalyticsTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Created once per fragment instance and kept across view recreation; its callbacks hold no
     * state and only forward positions or items to the view model.
     */
    private val myQueueAdapter: MyQueueAdapter = MyQueueAdapter(
        onMyQueueItemMoved = { fromPosition, toPosition -> viewModel.onItemMoved(fromPosition, toPosition) },
        onItemClicked = { item -> viewModel.onItemClicked(item) },
        onItemSwiped = { viewModel.onDeleteAtPos(it) },
        onOptionsClick = { viewModel.onOptionsClick(it) },
        onTeaserAction = { viewModel.onQueueTeaserAction(it) },
        onHeaderSeeAllButtonClick = { viewModel.onHeaderSeeAllButtonClick(it) }
    )
    
    /**
     * A single instance is kept so the listener added in setupRecyclerView is the same one removed
     * by clearOnScrollListeners in onDestroyView.
     */
    private val scrollListener = OnScrollListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MyQueueFrameLayout {
        binding = FragmentMyQueueBinding.inflate(inflater, container, false)
        // The binding was assigned on the previous line, so the non-null assertion cannot fail
        // here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before the binding is dropped, because the binding is the only
        // path to the recycler view.
        binding?.recyclerView?.clearOnScrollListeners()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupOverscrollListener()
        setupViewModel()

        // The gradient overlay is shown only when the resource flag marks the current
        // configuration as portrait.
        val isPortrait = resources.getBoolean(R.bool.is_portrait)
        binding?.viewGradientOverlay?.isVisible = isPortrait
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            adapter = myQueueAdapter
            itemAnimator = MyQueueListAnimator()
            isNestedScrollingEnabled = false
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            layoutManager = linearLayoutManager
            // Declares that the list's own size does not depend on adapter contents, so item
            // changes do not resize the RecyclerView itself.
            setHasFixedSize(true)
            addOnScrollListener(scrollListener)
            myQueueAdapter.itemTouchCallback.attachToRecyclerView(this)
        }


    }

    private fun setupOverscrollListener() {
        // The handler returns the parent fragment's result, or false when the parent does not
        // implement OnOverscrollTopFragment.
        binding?.root?.setTouchEventHandler { event ->
            (parentFragment as? OnOverscrollTopFragment)?.onChildOverscrollTop(event) ?: false
        }
    }

    private fun setupViewModel() {
        // Tied to viewLifecycleOwner so observers stop with the view and are registered again each
        // time a view is created.
        viewModel.queueUI.observe(viewLifecycleOwner, ::onModelChange)
        viewModel.scrollEvent.observe(viewLifecycleOwner, ::onScrollEvent)
        viewModel.errors.observe(viewLifecycleOwner, ::onError)
        viewModel.refreshItemsEvent.observe(viewLifecycleOwner) { onRefreshEvent() }
        // collectAsState recomposes the settings row whenever playNextAutomatically emits a new
        // value.
        binding?.upNextSettings?.setContent {
            NrkComposableTheme {
                val playNextAutomatically by viewModel.playNextAutomatically.collectAsState()
                UpNextSettingsComposable(playNextAutomatically, viewModel::onPlayNextAutomaticallyClick, isInEditMode = false)
            }
        }
    }

    private fun onModelChange(model: MyQueueUI) {
        // Every state other than a list state submits an empty list, so the queue appears empty.
        when (model) {
            is MyQueueListUI -> myQueueAdapter.submitList(model.items)
            else -> myQueueAdapter.submitList(emptyList())
        }
    }

    private fun onScrollEvent(event: ScrollEvent) {
        when (event) {
            // Only Top acts; every other event is ignored.
            ScrollEvent.Top -> binding?.recyclerView?.smoothScrollToPosition(0)
            else -> Unit
        }
    }

    private fun onError(error: MyQueueErrorUI) {
        val message = getString(error.errorMsgRes)

        val errorSnackbar = ErrorSnackbar(message)
        nrkSnackbarService.showSnackbar(errorSnackbar)
    }

    private fun onRefreshEvent() {
        // Rebinds every item from the list the adapter already holds, since no new list is
        // submitted.
        myQueueAdapter.notifyDataSetChanged()
    }

    // Requests more history once the last item is fully visible
    private inner class OnScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Runs on every scroll callback, so loadMoreHistory is called again each time the list
         * moves while the last item stays fully visible.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager =
                recyclerView.layoutManager as? LinearLayoutManager ?: return

            val lastLoadedItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

            // With 20 items, itemCount - 1 is 19, so the request fires once position 19 is
            // completely on screen; with an empty list both sides can be -1 and the request fires
            // too.
            if (lastLoadedItemPosition == layoutManager.itemCount - 1) {
                viewModel.loadMoreHistory()
            }
        }
    }
}
