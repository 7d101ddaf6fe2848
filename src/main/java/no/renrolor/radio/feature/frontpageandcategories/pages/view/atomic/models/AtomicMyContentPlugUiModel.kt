/*
 * A Parcelable UI model for a plug in a my-content section that flattens itself by hand.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor reads them
 * back in exactly that order. CREATOR hands that constructor to Android. Lists go out as a count
 * followed by each serialized image. Any change to one side's order or encoding has to be mirrored
 * on the other, or later fields are read from the wrong bytes.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.BadgeType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentData
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class AtomicMyContentPlugUiModel(
    override val title: String,
    override val tagline: String?,
    override val description: String?,
    override val contentDescription: String?,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,
    override val analytics: ImpressionableUi,
    override val navigation: Navigation,
    override val longPressNavigation: Navigation,
    override val action: ActionUi = ActionUi.None,
    val newBadge: BadgeType,
    val myContentData: MyContentData
) : AtomicContentPlug, LongPressablePlug, Parcelable {

    /**
     * The !! on title, analytics, action and newBadge turns a null read into a
     * NullPointerException, so the write side must never leave those slots null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<ImageLoader.Image>().apply {
            // The count comes before the elements, so two images arrive as 2 followed by two
            // serialized objects.
            val size = parcel.readInt()
            repeat(size) {
                add(parcel.readSerializable() as ImageLoader.Image)
            }
        },
        // Presence flag first, then the list itself
        if (parcel.readInt() == 0) {
            // A 0 flag means the list was null, while an empty list arrives as flag 1 with size 0,
            // so null and empty stay distinct.
            null
        } else {
            mutableListOf<ImageLoader.Image>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(parcel.readSerializable() as ImageLoader.Image)
                }
            }
        },
        parcel.readParcelable(AtomicMyContentPlugUiModel::class.java.classLoader)!!,
        parcel.readSerializable() as Navigation,
        parcel.readSerializable() as Navigation,
        parcel.readParcelable(AtomicMyContentPlugUiModel::class.java.classLoader)!!,
        parcel.readParcelable(AtomicMyContentPlugUiModel::class.java.classLoader)!!,
        parcelableCreator<MyContentData>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(tagline)
        parcel.writeString(description)
        parcel.writeString(contentDescription)
        parcel.writeInt(webImages.size)
        webImages.forEach(parcel::writeSerializable)
        // No size is written for null, and the read side skips reading a size when the flag is 0.
        if (backdropImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backdropImage.size)
            backdropImage.forEach(parcel::writeSerializable)
        }
        // writeParcelable stores the class name before the object, which is why the reads pass a
        // class loader to readParcelable.
        parcel.writeParcelable(analytics, flags)
        parcel.writeSerializable(navigation)
        parcel.writeSerializable(longPressNavigation)
        parcel.writeParcelable(action, flags)
        parcel.writeParcelable(newBadge, flags)
        // This writes myContentData's fields inline with no class name, so the constructor must
        // read it through the MyContentData creator rather than through readParcelable.
        myContentData.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AtomicMyContentPlugUiModel> {
            override fun createFromParcel(parcel: Parcel): AtomicMyContentPlugUiModel {
                return AtomicMyContentPlugUiModel(parcel)
            }

            override fun newArray(size: Int): Array<AtomicMyContentPlugUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
