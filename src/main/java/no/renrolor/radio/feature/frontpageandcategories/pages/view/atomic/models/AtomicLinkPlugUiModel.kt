/*
 * Holds a link plug's display text, images, navigation targets, analytics and action, and flattens
 * it to an Android Parcel and back. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them in that same order, so the two must always change together. Each
 * list is written as its size followed by each element as a Serializable. The nullable backdrop
 * list gets a 0/1 presence flag before its size. The CREATOR companion lets the platform rebuild
 * instances through the Parcel constructor.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader.Image

/**
 * Item which links to a navigation target.
 */
data class AtomicLinkPlugUiModel(
    override val title: String,
    override val tagline: String?,
    override val description: String?,
    override val contentDescription: String?,
    override val webImages: List<Image>,
    override val backdropImage: List<Image>?,
    override val navigation: Navigation,
    override val analytics: ImpressionableUi,
    override val action: ActionUi,
    override val longPressNavigation: Navigation
) : AtomicContentPlug, LongPressablePlug, Parcelable {

    /**
     * Reads fields positionally in writeToParcel's order, and a null title in the parcel makes the
     * `!!` throw.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        tagline = parcel.readString(),
        description = parcel.readString(),
        contentDescription = parcel.readString(),
        webImages = mutableListOf<Image>().apply {
            // Reads the stored size, then that many images, so a size of 2 reads two serialized
            // Image objects.
            repeat(parcel.readInt()) { add(parcel.readSerializable() as Image) }
        },
        backdropImage = if (parcel.readInt() == 0) {
            // A flag of 0 means null, which is kept apart from an empty list (flag 1 followed by
            // size 0).
            null
        } else {
            mutableListOf<Image>().apply { repeat(parcel.readInt()) { add(parcel.readSerializable() as Image) } }
        },
        navigation = parcel.readSerializable() as Navigation,
        analytics = parcel.readParcelable(AtomicLinkPlugUiModel::class.java.classLoader)!!,
        action = parcel.readParcelable(AtomicLinkPlugUiModel::class.java.classLoader)!!,
        longPressNavigation = parcel.readSerializable() as Navigation,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(tagline)
        parcel.writeString(description)
        parcel.writeString(contentDescription)
        parcel.writeInt(webImages.count())
        webImages.forEach { parcel.writeSerializable(it) }
        // The presence flag lets null and empty survive the round trip as different values.
        if (backdropImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backdropImage.count())
            backdropImage.forEach { parcel.writeSerializable(it) }
        }
        parcel.writeSerializable(navigation)
        // The constructor reads analytics and action back as Parcelables, using this class's class
        // loader.
        parcel.writeParcelable(analytics, flags)
        parcel.writeParcelable(action, flags)
        parcel.writeSerializable(longPressNavigation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AtomicLinkPlugUiModel> {
        override fun createFromParcel(parcel: Parcel): AtomicLinkPlugUiModel {
            return AtomicLinkPlugUiModel(parcel)
        }

        override fun newArray(size: Int): Array<AtomicLinkPlugUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
