/*
 * Hosts a full-screen pager of news atom slides that a view model drives. Three LiveData streams
 * feed it: the slide list goes to the adapter, the progress model goes to the progress view, and
 * position events scroll the pager. User actions flow back the other way. Adapter callbacks map to
 * view model calls, and swipes are reported through a page listener. The binding exists only
 * between onCreateView and onDestroyView, and the header guidelines track the status bar inset.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.databinding.FragmentFullscreenNewsatomBinding
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.GaInteractionSource
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomMetadataViewModel
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomPositionEventUI
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomProgressModel
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomSlideModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class NewsAtomMetadataFragment : Fragment() {

    /**
     * Set to null in onDestroyView; the requireNotNull calls assume callbacks only arrive while
     * the view exists.
     */
    private var binding: FragmentFullscreenNewsatomBinding? = null
    private val viewModel: NewsAtomMetadataViewModel by viewModel()

    private val newsAtomClickListener = object : NewsAtomPageAdapter.NewsAtomClickListener {
        override fun onSkipNextAtom() =
            viewModel.onSkipNextAtom(GaInteractionSource.TAP)

        override fun onCancelNextPlayback() =
            viewModel.onClearPlaylist()

        override fun onStartDelayedItem(mediaId: String) =
            viewModel.onPlayItem(mediaId)
    }

    /**
     * Created with the fragment rather than the view, so each new pager gets the same adapter.
     */
    private val newsAtomAdapter = NewsAtomPageAdapter(newsAtomClickListener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentFullscreenNewsatomBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInsideSystemBars(view)
        // The pager and adapter are set up before the observers, so observed lists and positions
        // always find them attached.
        initPageView()
        initViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun initViewModel() {
        viewModel.newsAtomProgressModel.observe(viewLifecycleOwner, ::onNewsAtomProgressChange)
        viewModel.selectedNewsAtomIndex.observe(viewLifecycleOwner, ::onCurrentAtomChange)
        viewModel.newsAtoms.observe(viewLifecycleOwner, ::onNewsAtomsChange)
    }

    private fun initPageView() {
        val binding = requireNotNull(binding)

        binding.newsAtomPager.apply {
            adapter = newsAtomAdapter

            layoutAnimation = null // Prevent animating page changes
            offscreenPageLimit = 2
            registerOnPageChangeCallback(PageListener())

            (getChildAt(0) as? RecyclerView)?.apply {
                isNestedScrollingEnabled = false
                itemAnimator = null // Prevent animating news atom content
            }
        }
    }

    private fun onNewsAtomsChange(atoms: List<NewsAtomSlideModel>) {
        newsAtomAdapter.submitList(atoms)
    }

    private fun onNewsAtomProgressChange(newsAtomProgress: NewsAtomProgressModel) {
        requireNotNull(binding).newsAtomProgress.bindTo(newsAtomProgress)
    }

    private fun onCurrentAtomChange(posEvent: NewsAtomPositionEventUI) {
        // This programmatic move fires onPageSelected, but isDragging is false then, so
        // PageListener does not report it back to the view model.
        requireNotNull(binding).newsAtomPager.setCurrentItem(posEvent.scrollPos, posEvent.smoothScroll)
    }

    private fun setInsideSystemBars(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            val binding = requireNotNull(binding)
            binding.guideHeaderTop.setGuidelineBegin(statusBarHeight)
            // Example: a 24 px status bar with a 56 px toolbar height puts the top guideline at 24
            // and the bottom one at 80.
            binding.guideHeaderBottom.setGuidelineBegin(statusBarHeight + resources.getDimensionPixelSize(R.dimen.toolbar_height))

            insets
        }
    }

    /**
     * Reports only user swipes. A selection counts only if a drag started since the last idle
     * state, and the flag is cleared after reporting, so one drag reports at most one page.
     */
    private inner class PageListener : ViewPager2.OnPageChangeCallback() {
        private var isDragging: Boolean = false

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> isDragging = false
                ViewPager2.SCROLL_STATE_DRAGGING -> isDragging = true
            }
        }

        override fun onPageSelected(position: Int) {
            if (isDragging) {
                viewModel.onSkipToIndex(position, GaInteractionSource.SWIPE)
                isDragging = false
            }
        }
    }
}
