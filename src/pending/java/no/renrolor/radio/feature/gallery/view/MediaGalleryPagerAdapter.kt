/*
 * Supplies a ViewPager2 with one fragment per media item. Video items get a GalleryVideoFragment
 * and all other items get a GalleryPictureFragment, each with its item in its arguments under
 * MEDIA_GALLERY_ITEM_BUNDLE_ID. The host view uses getItemTitles to label the current page.
 */
package no.renrolor.radio.feature.gallery.view

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import no.renrolor.radio.feature.gallery.model.MediaItemUiModel
import no.renrolor.radio.feature.gallery.model.VideoMediaItemUiModel
import no.renrolor.radio.feature.gallery.view.picture.GalleryPictureFragment
import no.renrolor.radio.feature.gallery.view.video.GalleryVideoFragment

class MediaGalleryPagerAdapter(
    fragment: Fragment,
    private val mediaItems: List<MediaItemUiModel>
) : FragmentStateAdapter(fragment) {

    companion object {
        const val MEDIA_GALLERY_ITEM_BUNDLE_ID = "MEDIA_GALLERY_ITEM_BUNDLE_ID"
    }

    override fun getItemCount(): Int {
        return mediaItems.size
    }

    /**
     * Indexes the list directly, so a position outside 0 until itemCount throws
     * IndexOutOfBoundsException.
     */
    fun getItemTitles(position: Int): Pair<String, String> =
        mediaItems[position].title to mediaItems[position].subTitle

    override fun createFragment(position: Int): Fragment {
        val mediaItem = mediaItems[position]

        return if (mediaItem is VideoMediaItemUiModel) {
            GalleryVideoFragment().apply {
                arguments = bundleOf(MEDIA_GALLERY_ITEM_BUNDLE_ID to mediaItem)
            }
        } else {
            GalleryPictureFragment().apply {
                arguments = bundleOf(MEDIA_GALLERY_ITEM_BUNDLE_ID to mediaItem)
            }
        }
    }
}
