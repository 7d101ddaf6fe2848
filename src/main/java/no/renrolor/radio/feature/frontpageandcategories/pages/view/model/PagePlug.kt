/*
 * Holds one content plug for a page and makes it Parcelable by hand: writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order. Each list goes out as a
 * count followed by its images as Serializables. The nullable backdrop list also gets a 0/1
 * presence flag in front.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class PagePlug(
    override val title: String?,
    override val tagline: String?,
    override val description: String?,
    override val contentDescription: String?,
    override val navigation: Navigation,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,
    override val ecommerce: ECommerceUi,
    override val impression: ImpressionableUi = NoImpressionableUi,
    val allPlugsInSectionShouldHaveBottomRow: Boolean
) : ContentPlug {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(tagline)
        out.writeString(description)
        out.writeString(contentDescription)
        out.writeSerializable(navigation)
        // The count tells createFromParcel how many images to read; an empty list writes just 0.
        out.writeInt(webImages.size)
        webImages.forEach { img -> out.writeSerializable(img) }
        // A leading 0/1 flag marks whether the optional backdrop list follows
        if (backdropImage != null) {
            out.writeInt(1)
            out.writeInt(backdropImage.size)
            backdropImage.forEach { img -> out.writeSerializable(img) }
        } else {
            out.writeInt(0)
        }
        // The reader loads these with PagePlug's class loader and asserts they are non-null.
        out.writeParcelable(ecommerce, flags)
        out.writeParcelable(impression, flags)
        // Stored as an int: 1 for true, 0 for false.
        out.writeInt(if (allPlugsInSectionShouldHaveBottomRow) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PagePlug> = object : Parcelable.Creator<PagePlug> {
            override fun createFromParcel(parcel: Parcel): PagePlug {
                val title = parcel.readString()
                val tagline = parcel.readString()
                val description = parcel.readString()
                val contentDescription = parcel.readString()
                val navigation = parcel.readSerializable() as Navigation
                val webImagesSize = parcel.readInt()
                val webImages = ArrayList<ImageLoader.Image>(webImagesSize)
                (1..webImagesSize).forEach { webImages.add(parcel.readSerializable() as ImageLoader.Image) }
                var backdropImageList: ArrayList<ImageLoader.Image>? = null
                // Mirrors the presence flag: 0 leaves the backdrop null, otherwise a count and
                // that many images follow.
                if (parcel.readInt() != 0) {
                    val backdropImageSize = parcel.readInt()
                    backdropImageList = ArrayList(backdropImageSize)
                    (1..backdropImageSize).forEach { backdropImageList.add(parcel.readSerializable() as ImageLoader.Image) }
                }

                // The ecommerce, impression and bottom-row reads run left to right in write order,
                // so reordering these arguments would misread the parcel.
                return PagePlug(title, tagline, description, contentDescription, navigation, webImages, backdropImageList, parcel.readParcelable<ECommerceUi>(PagePlug::class.java.classLoader)!!, parcel.readParcelable<ImpressionableUi>(PagePlug::class.java.classLoader)!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<out PagePlug?> = arrayOfNulls(size)
        }
    }
}
