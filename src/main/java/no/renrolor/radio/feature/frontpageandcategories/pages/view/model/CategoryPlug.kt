/*
 * Holds one category plug (titles, navigation targets, images, optional texts, ecommerce and
 * impression data) and makes it Parcelable by hand. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them, because a Parcel has no field names and a shift
 * reads data into the wrong fields. CREATOR hands each incoming Parcel to that constructor.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.CategoryNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class CategoryPlug(
    override val title: String,
    override val navigation: CategoryNavigation,
    override val longPressNavigation: Navigation,
    override val webImages: List<ImageLoader.Image>,
    val contentId: String = "",
    override val tagline: String? = null,
    override val description: String? = null,
    override val contentDescription: String? = null,
    override val backdropImage: List<ImageLoader.Image>? = null,
    val seriesTitle: String? = null,
    override val ecommerce: ECommerceUi = NoECommerceUi,
    override val impression: ImpressionableUi = NoImpressionableUi,
) : ContentPlug, LongPressablePlug, Parcelable {
    /**
     * Mirrors writeToParcel step by step; the !! on title and contentId holds because both are
     * non-null when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as CategoryNavigation,
        parcel.readSerializable() as Navigation,
        mutableListOf<ImageLoader.Image>().apply {
            // The count is read once to build the range, so exactly that many images are read
            // after the size written by writeToParcel.
            for (i in 0 until parcel.readInt()) {
                add(parcel.readSerializable() as ImageLoader.Image)
            }
        },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            mutableListOf<ImageLoader.Image>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readSerializable() as ImageLoader.Image)
                }
            }
        },
        parcel.readString(),
        parcel.readParcelable(CategoryPlug::class.java.classLoader)!!,
        parcel.readParcelable(CategoryPlug::class.java.classLoader)!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeSerializable(navigation)
        parcel.writeSerializable(longPressNavigation)
        // The size goes first so the reader knows how many serialized images to read before
        // contentId.
        parcel.writeInt(webImages.size)
        webImages.forEach { parcel.writeSerializable(it) }
        parcel.writeString(contentId)
        parcel.writeString(tagline)
        parcel.writeString(description)
        parcel.writeString(contentDescription)
        // Presence flag: 0 means no backdrop images follow.
        if (backdropImage == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(backdropImage.size)
            backdropImage.forEach { parcel.writeSerializable(it) }
        }
        parcel.writeString(seriesTitle)
        parcel.writeParcelable(ecommerce, flags)
        parcel.writeParcelable(impression, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<CategoryPlug> {
        override fun createFromParcel(parcel: Parcel): CategoryPlug {
            return CategoryPlug(parcel)
        }

        override fun newArray(size: Int): Array<CategoryPlug?> {
            return arrayOfNulls(size)
        }
    }
}
