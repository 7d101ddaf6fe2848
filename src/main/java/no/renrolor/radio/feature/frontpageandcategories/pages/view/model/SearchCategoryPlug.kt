/*
 * Holds the data for one search category card and writes its Parcelable form by hand, so it can
 * cross process or saved-state boundaries. writeToParcel emits the fields in a fixed order, and
 * the nested Creator reads them back in exactly that order, so the two must always change
 * together. Lists are written as a count followed by each element. The optional backdrop list also
 * gets a presence int before its count. CREATOR is the static entry point that Android uses to
 * rebuild instances.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.CategoryNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/**
 * Callers can leave out the backdrop, e-commerce and impression data. The e-commerce and
 * impression defaults are non-null objects, and the reader relies on this when it asserts both
 * non-null.
 */
data class SearchCategoryPlug(
    override val navigation: CategoryNavigation,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>? = null,
    override val ecommerce: ECommerceUi = NoECommerceUi,
    override val impression: ImpressionableUi = NoImpressionableUi,
    override val title: String?,
    override val tagline: String? = null,
    override val description: String? = null,
    override val contentDescription: String?,
    override val longPressNavigation: Navigation,
    val contentId: String,
    val seriesTitle: String? = null,
) : ContentPlug, LongPressablePlug, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(navigation)
        // The size prefix tells the reader how many serialized images follow. An empty list writes
        // only 0.
        dest.writeInt(webImages.size)
        webImages.forEach {
            dest.writeSerializable(it)
        }
        // Presence flag: 0 when there are no backdrop images
        if (backdropImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count is written only after flag 1, so null and empty stay distinct: null writes
            // 0, and an empty list writes 1 then 0.
            dest.writeInt(backdropImage.size)
            backdropImage.forEach {
                dest.writeSerializable(it)
            }
        }
        // writeParcelable also records the concrete class, so the reader can rebuild the right
        // subtype, such as the default objects.
        dest.writeParcelable(ecommerce, flags)
        dest.writeParcelable(impression, flags)
        // Nullable strings round-trip as null through writeString and readString.
        dest.writeString(title)
        dest.writeString(tagline)
        dest.writeString(description)
        dest.writeString(contentDescription)
        dest.writeSerializable(longPressNavigation)
        dest.writeString(contentId)
        dest.writeString(seriesTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<SearchCategoryPlug> {
        override fun createFromParcel(parcel: Parcel): SearchCategoryPlug {
            // Reads must mirror the write order exactly. One missing or extra read shifts every
            // field after it.
            val navigation = parcel.readSerializable() as CategoryNavigation
            val webImagesSize = parcel.readInt()
            // A written size of 0 gives an empty list, never null.
            val webImages = ArrayList<ImageLoader.Image>(webImagesSize)
            for (index in 0 until webImagesSize) {
                webImages.add(parcel.readSerializable() as ImageLoader.Image)
            }
            // Any nonzero value counts as present, which matches the 1 the writer emits.
            val hasBackdropImages = parcel.readInt() != 0
            var backdropImages: ArrayList<ImageLoader.Image>? = null
            if (hasBackdropImages) {
                val backdropImageSize = parcel.readInt()
                backdropImages = ArrayList(backdropImageSize)
                for (index in 0 until backdropImageSize) {
                    backdropImages.add(parcel.readSerializable() as ImageLoader.Image)
                }
            }
            // This class's loader is passed so that the concrete subtype recorded in the parcel
            // can be resolved.
            val ecommerce = parcel.readParcelable<ECommerceUi>(SearchCategoryPlug::class.java.classLoader)
            val impression = parcel.readParcelable<ImpressionableUi>(SearchCategoryPlug::class.java.classLoader)
            val title = parcel.readString()
            val tagline = parcel.readString()
            val description = parcel.readString()
            val contentDescription = parcel.readString()
            val longPressNavigation = parcel.readSerializable() as Navigation
            // contentId is non-null, so the cast throws if the parcel holds null here.
            val contentId = parcel.readString() as String
            val seriesTitle = parcel.readString()
            return SearchCategoryPlug(
                navigation = navigation,
                webImages = webImages,
                backdropImage = backdropImages,
                ecommerce = ecommerce!!,
                impression = impression!!,
                title = title,
                tagline = tagline,
                description = description,
                contentDescription = contentDescription,
                longPressNavigation = longPressNavigation,
                contentId = contentId,
                seriesTitle = seriesTitle,
            )
        }

        override fun newArray(size: Int): Array<SearchCategoryPlug?> {
            // Android uses this to allocate arrays when it reads typed arrays of this class.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchCategoryPlug> = Creator()
    }
}
