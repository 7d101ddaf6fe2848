/*
 * Carries a personalised, long-pressable content plug across Android Parcel boundaries.
 * writeToParcel and Creator.createFromParcel walk the same field order with the same encodings as
 * the series plug. Strings are written as is, navigation and images as Serializable, and image
 * lists as a count plus items. The nullable backdrop list is preceded by a 0/1 flag, and the
 * tracking objects are written as Parcelables. The class is open, but the Creator always builds a
 * plain PersonalisedPlug from the twelve constructor properties.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

open class PersonalisedPlug(
    override val title: String,
    override val tagline: String?,
    override val description: String,
    override val contentDescription: String?,
    override val navigation: Navigation,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,
    override val ecommerce: ECommerceUi,
    override val impression: ImpressionableUi = NoImpressionableUi,
    override val longPressNavigation: Navigation,
    val contentId: String,
    val seriesTitle: String?
) : ContentPlug, LongPressablePlug, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(tagline)
        writeString(description)
        writeString(contentDescription)
        writeSerializable(navigation)
        with(webImages) {
            writeInt(size)
            forEach(::writeSerializable)
        }
        with(backdropImage) {
            if (this == null) {
                writeInt(0)
            } else {
                writeInt(1)
                with(this) {
                    writeInt(size)
                    forEach(::writeSerializable)
                }
            }
        }
        writeParcelable(ecommerce, flags)
        writeParcelable(impression, flags)
        // longPressNavigation comes after the tracking objects here, so the reader must take it at
        // exactly this position.
        writeSerializable(longPressNavigation)
        writeString(contentId)
        writeString(seriesTitle)
    }

    /**
     * Returning 0 declares that no file descriptors are carried in the parcel.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalisedPlug> = Creator()
    }

    class Creator : Parcelable.Creator<PersonalisedPlug> {
        override fun createFromParcel(source: Parcel) = with(source) {
            val title = readString()
            val tagline = readString()
            val description = readString()
            val contentDescription = readString()
            val navigation = readSerializable() as Navigation
            // A count of 0 yields the empty range 1..0 and an empty list; a count of n yields n
            // Serializable reads.
            val webImages = (1..readInt()).map { readSerializable() as ImageLoader.Image }
            // The presence flag is read first, and the count only when the flag is non-zero,
            // matching the 0 or 1-then-size layout written above.
            val backdropImage = if (readInt() == 0) null else (1..readInt()).map { readSerializable() as ImageLoader.Image }
            val ecommerce = readParcelable<Parcelable>(PersonalisedPlug::class.java.classLoader) as ECommerceUi
            val impression = readParcelable<Parcelable>(PersonalisedPlug::class.java.classLoader) as ImpressionableUi
            val longPressNavigation = readSerializable() as Navigation
            val contentId = readString()
            val seriesTitle = readString()
            // title, description and contentId are asserted non-null because they were written
            // from non-null properties. tagline, contentDescription and seriesTitle keep whatever
            // nullable value was read.
            PersonalisedPlug(
                title = title!!,
                tagline = tagline,
                description = description!!,
                contentDescription = contentDescription,
                navigation = navigation,
                webImages = webImages,
                backdropImage = backdropImage,
                ecommerce = ecommerce,
                impression = impression,
                longPressNavigation = longPressNavigation,
                contentId = contentId!!,
                seriesTitle = seriesTitle
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PersonalisedPlug>(size)
    }
}
