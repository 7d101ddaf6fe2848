/*
 * Displays the news-atom timestamp list from NewsAtomTimeStampsViewModel in a vertical
 * RecyclerView and reports taps back to it. onCreateView inflates and stores the binding, and
 * onViewCreated configures the recycler, then observes newsAtomItems. Each emitted list is handed
 * to the adapter through submitList. The adapter is built lazily, once per fragment instance, and
 * forwards the tapped item to onTimeStampsItemSelected.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.androidx.viewmodel.ext.android.viewModel

import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.databinding.FragmentNewsatomTimestampsBinding
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.NewsAtomTimeStampsItem
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.NewsAtomTimeStampsViewModel

class NewsAtomTimeStampsFragment : Fragment() {
    /**
     * Held only between onCreateView and onDestroyView, so the ?. calls below do nothing once the
     * view is gone.
     */
    private var binding: FragmentNewsatomTimestampsBinding? = null
    private val viewModel: NewsAtomTimeStampsViewModel by viewModel()
    private val listAdapter: NewsAtomTimeStampsAdapter by lazy {
        NewsAtomTimeStampsAdapter {
            viewModel.onTimeStampsItemSelected(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout = FragmentNewsatomTimestampsBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initViewModel()

        // The gradient overlay is visible only when the is_portrait boolean resource is true.
        binding?.viewGradientOverlay?.isVisible = resources.getBoolean(R.bool.is_portrait)
    }

    private fun initViewModel() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed while the
        // fragment itself may live on.
        viewModel.newsAtomItems.observe(viewLifecycleOwner) {
            onTimestampsItemsChange(it)
        }
    }

    private fun initRecyclerView() {
        binding?.playlistRecycler?.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
                recycleChildrenOnDetach = true
            }
            setHasFixedSize(true)
            itemAnimator = null
        }
    }

    private fun onTimestampsItemsChange(items: List<NewsAtomTimeStampsItem>) {
        listAdapter.submitList(items)
    }
}
