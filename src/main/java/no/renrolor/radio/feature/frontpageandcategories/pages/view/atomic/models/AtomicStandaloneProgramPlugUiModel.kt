/*
 * Moves a program plug's display data through an Android Parcel by writing each field in a fixed
 * order and reading them back in that same order. The writer and the creator must stay in step:
 * four strings, a counted image list, a flagged optional backdrop list, two Navigation values as
 * Serializable, then analytics and action as nested Parcelables. Changing the order or type of one
 * write without the matching read shifts every later field.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class AtomicStandaloneProgramPlugUiModel(
    override val title: String,
    override val tagline: String?,
    override val description: String?,
    override val contentDescription: String?,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,
    override val navigation: Navigation,
    override val longPressNavigation: Navigation,
    override val analytics: ImpressionableUi,
    override val action: ActionUi
) : AtomicContentPlug, LongPressablePlug, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(tagline)
        dest.writeString(description)
        dest.writeString(contentDescription)
        // The count goes first so the reader knows how many items follow, so two images are
        // written as 2 and then two serialized objects.
        dest.writeInt(webImages.size)
        webImages.forEach { dest.writeSerializable(it) }
        // A leading 0 marks a missing backdrop list, 1 a present one
        if (backdropImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes after the presence flag, so a present but empty backdrop list writes
            // 1 then 0 and comes back as an empty list, not null.
            dest.writeInt(backdropImage.size)
            backdropImage.forEach { dest.writeSerializable(it) }
        }
        dest.writeSerializable(navigation)
        dest.writeSerializable(longPressNavigation)
        // Both nested Parcelables get the caller's flags and are read back with this class's class
        // loader.
        dest.writeParcelable(analytics, flags)
        dest.writeParcelable(action, flags)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The Parcelable contract looks this creator up by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<AtomicStandaloneProgramPlugUiModel> {
        /**
         * Title, analytics and action are non-null properties, so the reader asserts them with !!
         * and a null in the parcel throws.
         */
        override fun createFromParcel(
            parcel: Parcel
        ) = AtomicStandaloneProgramPlugUiModel(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { size ->
                ArrayList<ImageLoader.Image>(size)
                    .also { to ->
                        repeat(size) {
                            // Each item is cast to ImageLoader.Image, so any other serialized type
                            // throws ClassCastException.
                            to.add(parcel.readSerializable() as ImageLoader.Image)
                        }
                    }
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt().let { size ->
                    ArrayList<ImageLoader.Image>(size)
                        .also { to ->
                            repeat(size) {
                                to.add(parcel.readSerializable() as ImageLoader.Image)
                            }
                        }
                }
            },
            parcel.readSerializable() as Navigation,
            parcel.readSerializable() as Navigation,
            parcel.readParcelable<ImpressionableUi>(AtomicStandaloneProgramPlugUiModel::class.java.classLoader)!!,
            parcel.readParcelable<ActionUi>(AtomicStandaloneProgramPlugUiModel::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<AtomicStandaloneProgramPlugUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
