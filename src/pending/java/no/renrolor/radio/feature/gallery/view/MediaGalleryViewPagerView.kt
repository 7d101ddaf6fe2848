/*
 * Hosts a swipeable media gallery. bindTo installs MediaGalleryPagerAdapter on the pager, builds
 * thumbnail tabs, and keeps the fragment's child manager and an autoplay callback. While the view
 * is attached, a page-change callback keeps the title block in step with the selected page. After
 * a short delayed job, it also reports each newly selected position through that callback. Touch
 * dispatch looks up the current page's fragment in the kept manager and locks swiping while a
 * picture is zoomed. Window insets push the tab strip and the titles clear of the system bars.
 */
package no.renrolor.radio.feature.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.renrolor.radio.feature.gallery.R
import no.renrolor.radio.feature.gallery.databinding.ViewMediaGalleryViewPagerBinding
import no.renrolor.radio.feature.gallery.model.MediaGallerySuccessUiModel
import no.renrolor.radio.feature.gallery.model.MediaItemUiModel
import no.renrolor.radio.feature.gallery.view.picture.GalleryPictureFragment
import no.renrolor.radio.feature.gallery.view.video.MediaGalleryTabView
import no.renrolor.radio.style.extensions.fadeIn
import no.renrolor.radio.style.extensions.fadeOut
import no.renrolor.radio.style.extensions.px

class MediaGalleryViewPagerView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = ViewMediaGalleryViewPagerBinding.inflate(LayoutInflater.from(context), this)
    private lateinit var callback: (autoplay: Int) -> Unit
    private var fragmentManager: FragmentManager? = null

    private var showTab = true

    private var autoplayJob: Job? = null

    /**
     * Starts at -1, so the first page selected after binding always triggers autoplay, while a
     * repeat selection of the same position does not.
     */
    private var selectedTabIndex = -1

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.viewPagerGallery.offscreenPageLimit = 1
        setInsideSystemBars()
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // An offset of 0 means the pager has settled on a page, so the titles come back if
            // tabs are shown. Otherwise, once a drag starts while the title text is fully opaque,
            // the titles fade out.
            if (positionOffset == 0f && showTab) {
                binding.layouTitles.fadeIn()
            } else if (binding.textViewTitle.alpha == 1.0f) {
                binding.layouTitles.fadeOut()
            }
        }

        override fun onPageSelected(position: Int) {
            with(binding) {
                if (showTab) {
                    layouTitles.fadeIn()
                }

                (viewPagerGallery.adapter as MediaGalleryPagerAdapter).getItemTitles(position)
                    .let { (title, subTitle) ->
                        textViewTitle.text = title
                        textViewSubTitle.text = subTitle
                    }

                if (position != selectedTabIndex) {
                    autoplay(position)
                }
            }

            selectedTabIndex = position
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.viewPagerGallery.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.viewPagerGallery.unregisterOnPageChangeCallback(onPageChangeCallback)
        // Cleared so the detached view holds no reference to the manager. findFragment then
        // returns null, and zoom reads as false.
        fragmentManager = null
    }

    fun bindTo(
        fragment: Fragment,
        mediaGalleryUiModel: MediaGallerySuccessUiModel,
        callback: (autoplay: Int) -> Unit
    ) {
        val mediaPagerAdapter =
            MediaGalleryPagerAdapter(
                fragment,
                mediaGalleryUiModel.mediaItems
            )

        // autoplay reads this lateinit field, so bindTo must run before any page selection or
        // autoplay call; otherwise it throws UninitializedPropertyAccessException.
        this.callback = callback
        binding.viewPagerGallery.adapter = mediaPagerAdapter

        initTabLayout(mediaGalleryUiModel.mediaItems)
        fragmentManager = fragment.childFragmentManager
        if (showTab) {
            binding.tabLayout.fadeIn()
        }
    }

    fun showTab() {
        showTab = true
        binding.tabLayout.fadeIn()
        binding.layouTitles.fadeIn()
    }

    fun hideTab() {
        showTab = false
        binding.tabLayout.fadeOut()
        binding.layouTitles.fadeOut()
    }

    fun setCurrentItem(index: Int) {
        binding.viewPagerGallery.setCurrentItem(index, false)
    }

    fun autoplay(index: Int) {
        // Cancelling the previous job means rapid page changes within the 50 ms delay report only
        // the last position. For example, selecting 2 and then 3 within 50 ms invokes callback(3)
        // alone.
        autoplayJob?.cancel()

        autoplayJob = GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                delay(50)
            }
            callback.invoke(index)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val zoomed = isCurrentFragmentZoomed()
        // Swiping is disabled while the current picture is zoomed or while two or more pointers
        // are down, so a pinch is not taken as a page swipe. A null event counts as zero pointers.
        binding.viewPagerGallery.isUserInputEnabled = !zoomed && (ev?.pointerCount ?: 0) < 2
        return super.dispatchTouchEvent(ev)
    }

    private fun isCurrentFragmentZoomed(): Boolean {
        return (findFragment(binding.viewPagerGallery.currentItem) as? GalleryPictureFragment)
            ?.isInZoomMode() ?: false
    }

    // FragmentStateAdapter tags its fragments as "f" + item id
    private fun findFragment(index: Int): Fragment? {
        return fragmentManager?.findFragmentByTag("f$index")
    }

    private fun initTabLayout(mediaItems: List<MediaItemUiModel>) {
        // The false and true arguments turn off automatic tab refresh on adapter changes and turn
        // on smooth scrolling for tab selection. Each tab's custom view shows its item's
        // imageList, and a click on it jumps to that page without animation.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPagerGallery,
            false,
            true
        ) { tab, position ->
            tab.setCustomView(R.layout.view_gallery_tab)
            val item = mediaItems[position]
            (tab.customView as MediaGalleryTabView).bindTo(item.imageList)
            tab.customView?.setOnClickListener { setCurrentItem(position) }
        }.attach()
    }

    private fun setInsideSystemBars() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsetsCompat ->
            binding.tabLayout.layoutParams = (binding.tabLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // For example, a bottom inset of 48 gives a bottom margin of 48 plus 16.px, while
                // the side margins follow the left and right insets.
                this.bottomMargin = windowInsetsCompat.systemWindowInsetBottom + 16.px
                this.marginStart = windowInsetsCompat.systemWindowInsetLeft
                this.marginEnd = windowInsetsCompat.systemWindowInsetRight
            }

            binding.layouTitles.apply {
                setPadding(
                    64.px + windowInsetsCompat.systemWindowInsetLeft,
                    6.px + windowInsetsCompat.systemWindowInsetTop,
                    windowInsetsCompat.systemWindowInsetRight,
                    0
                )
                // The height is toolbar_height plus the top inset, so the top-padded titles keep a
                // full toolbar-height area below the status bar.
                layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    this.height =
                        context.resources.getDimensionPixelSize(R.dimen.toolbar_height) + windowInsetsCompat.systemWindowInsetTop
                }
            }

            windowInsetsCompat
        }
    }

    fun displayNextItem() {
        binding.run {
            // Wraps round. With 5 items, positions 0 to 3 advance by one and position 4 goes back
            // to 0. With no adapter the count reads 0, so it jumps to 0.
            if (viewPagerGallery.currentItem < (viewPagerGallery.adapter?.itemCount ?: 0) - 1) {
                setCurrentItem(viewPagerGallery.currentItem + 1)
            } else {
                setCurrentItem(0)
            }
        }
    }
}
