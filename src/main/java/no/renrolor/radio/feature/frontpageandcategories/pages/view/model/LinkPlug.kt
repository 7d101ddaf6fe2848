/*
 * Holds the display data for one link plug and converts it to and from a Parcel. That data is its
 * texts, navigation target, images, ecommerce and impression data, and a section-wide bottom-row
 * flag. writeToParcel and Creator.createFromParcel must handle the fields in the same order with
 * the same encodings, because the Parcel stores no field names.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/**
 * The text fields may be null, and writeString and readString carry null through the round trip.
 */
data class LinkPlug(

    // plug
    override val title: String?,
    override val tagline: String?,
    override val description: String?,
    override val contentDescription: String?,
    override val navigation: Navigation,

    // image
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,

    // e-commerces events
    override val ecommerce: ECommerceUi,

    // impression
    override val impression: ImpressionableUi = NoImpressionableUi,

    // make all plugs in section have bottom row
    val allPlugsInSectionShouldHaveBottomRow: Boolean,
) : ContentPlug {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LinkPlug> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(tagline)
            writeString(description)
            writeString(contentDescription)
            writeSerializable(navigation)
            // A list is written as its count followed by that many items, so an empty list is just
            // the count 0.
            writeInt(webImages.size)
            webImages.forEach(dest::writeSerializable)
            // A null backdrop writes only the flag 0. A two-image list writes 1, then 2, then both
            // images. The reader checks the flag before it reads any count.
            backdropImage?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach(dest::writeSerializable)
            } ?: writeInt(0)
            writeParcelable(ecommerce, flags)
            writeParcelable(impression, flags)
            writeInt(if (allPlugsInSectionShouldHaveBottomRow) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<LinkPlug> {

        override fun createFromParcel(parcel: Parcel): LinkPlug = with(parcel) {
            LinkPlug(
                title = readString(),
                tagline = readString(),
                description = readString(),
                contentDescription = readString(),
                navigation = readSerializable() as Navigation,
                webImages = readInt().let { size ->
                    ArrayList<ImageLoader.Image>(size).apply {
                        repeat(size) { add(readSerializable() as ImageLoader.Image) }
                    }
                },
                backdropImage = if (readInt() == 0) null else readInt().let { size ->
                    ArrayList<ImageLoader.Image>(size).apply {
                        repeat(size) { add(readSerializable() as ImageLoader.Image) }
                    }
                },
                ecommerce = readParcelable<ECommerceUi>(LinkPlug::class.java.classLoader)!!,
                impression = readParcelable<ImpressionableUi>(LinkPlug::class.java.classLoader)!!,
                allPlugsInSectionShouldHaveBottomRow = readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<LinkPlug?> = arrayOfNulls(size)
    }
}
