/*
 * Holds one search history entry as a content plug that supports long press, and moves it across
 * Android Parcels by hand. writeToParcel writes the fields in a fixed order and
 * CREATOR.createFromParcel reads them back in the same order, so the two must change together: a
 * field added to one but not the other shifts every later read. Each list is written as a count
 * followed by its elements, and the nullable backdrop list is preceded by a 0 or 1 flag.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/**
 * contentId is read back with a non-null assertion, so it must never be null; seriesTitle may be
 * null.
 */
data class SearchHistoryPlug(
    override val navigation: Navigation,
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
) : ContentPlug, LongPressablePlug {

    /**
     * Because the companion is named CREATOR, Android can find it as the class's static CREATOR
     * field when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SearchHistoryPlug> {
        override fun createFromParcel(parcel: Parcel): SearchHistoryPlug {
            return SearchHistoryPlug(
                parcel.readSerializable() as Navigation,
                webImages = parcel.readInt().let { size ->
                    ArrayList<ImageLoader.Image>(size).apply {
                        repeat(size) {
                            add(
                                parcel.readSerializable() as ImageLoader.Image
                            )
                        }
                    }
                },
                backdropImage = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt().let { size ->
                        ArrayList<ImageLoader.Image>(size).apply {
                            repeat(size) {
                                add(
                                    parcel.readSerializable() as ImageLoader.Image
                                )
                            }
                        }
                    }
                },
                ecommerce = parcel.readParcelable(SearchHistoryPlug::class.java.classLoader)!!,
                impression = parcel.readParcelable(SearchHistoryPlug::class.java.classLoader)!!,
                title = parcel.readString(),
                tagline = parcel.readString(),
                description = parcel.readString(),
                contentDescription = parcel.readString(),
                longPressNavigation = parcel.readSerializable() as Navigation,
                contentId = parcel.readString()!!,
                seriesTitle = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SearchHistoryPlug?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(navigation)
        dest.writeInt(webImages.size)
        webImages.forEach(dest::writeSerializable)
        // The 1 is written before the size so that an empty but non-null list reads back as empty
        // rather than as null.
        when (backdropImage) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(backdropImage.size)
                backdropImage.forEach(dest::writeSerializable)
            }
        }
        dest.writeParcelable(ecommerce, flags)
        dest.writeParcelable(impression, flags)
        dest.writeString(title)
        dest.writeString(tagline)
        dest.writeString(description)
        dest.writeString(contentDescription)
        dest.writeSerializable(longPressNavigation)
        dest.writeString(contentId)
        dest.writeString(seriesTitle)
    }
}
