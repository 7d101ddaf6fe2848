/*
 * Data model for a cross-domain plug card, holding its text, images, analytics, navigation target,
 * action, colour strings, favourite links and cache timestamp, and able to travel through an
 * Android Parcel. writeToParcel emits the fields in one fixed order and CREATOR.createFromParcel
 * reads them back in that same order, so any change to one method must be mirrored in the other.
 * Lists are written with a leading count, and the nullable backdrop list and nullable isFavorite
 * carry an extra presence flag before their values.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.TargetSourceMedium
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class AtomicCrossDomainPlugUiModel(
    override val title: String,
    override val tagline: String? = "",
    override val description: String?,
    override val contentDescription: String?,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>? = null,
    override val analytics: ImpressionableUi,
    override val navigation: Navigation,
    override val action: ActionUi = ActionUi.None,
    val targetSourceMedium: TargetSourceMedium,
    val labels: List<String>,
    val cardBackgroundColor: String,
    val favoriteBackgroundColor: String,
    val iconColor: String,
    val labelTextColor: String?,
    val labelBackgroundColor: String?,
    val titleColor: String,
    val textColor: String,
    val favoriteLink: String,
    val deleteFavoriteLink: String?,
    val isFavorite: Boolean?,
    val lastCached: Long
) : AtomicContentPlug, Parcelable {

    /**
     * Named CREATOR so the Android Parcelable machinery can find this factory by that name.
     */
    companion object CREATOR : Parcelable.Creator<AtomicCrossDomainPlugUiModel> {
        override fun createFromParcel(parcel: Parcel): AtomicCrossDomainPlugUiModel {
            // Arguments are read in exactly the order writeToParcel writes them, and each `!!`
            // field throws NullPointerException if the parcel holds null there; isFavorite is
            // rebuilt from its flag pair, so 0 gives null, 1 then 1 gives true, and 1 then 0 gives
            // false.
            return AtomicCrossDomainPlugUiModel(
                title = parcel.readString()!!,
                tagline = parcel.readString(),
                description = parcel.readString(),
                contentDescription = parcel.readString(),
                webImages = mutableListOf<ImageLoader.Image>().apply {
                    // The count written in writeToParcel drives the loop, so a count of 2 reads
                    // two serialized images, while a count of 0 yields an empty list.
                    repeat(parcel.readInt()) {
                        add(parcel.readSerializable() as ImageLoader.Image)
                    }
                },
                backdropImage = if (parcel.readInt() == 0) null else mutableListOf<ImageLoader.Image>().apply {
                    // Reached only when the presence flag was nonzero, so the next int here is the
                    // list size rather than the flag.
                    repeat(parcel.readInt()) {
                        add(parcel.readSerializable() as ImageLoader.Image)
                    }
                },
                analytics = parcel.readParcelable(AtomicCrossDomainPlugUiModel::class.java.classLoader)!!,
                navigation = parcel.readSerializable() as Navigation,
                action = parcel.readParcelable(AtomicCrossDomainPlugUiModel::class.java.classLoader)!!,
                targetSourceMedium = TargetSourceMedium.valueOf(parcel.readString()!!),
                labels = parcel.createStringArrayList()!!,
                cardBackgroundColor = parcel.readString()!!,
                favoriteBackgroundColor = parcel.readString()!!,
                iconColor = parcel.readString()!!,
                labelTextColor = parcel.readString(),
                labelBackgroundColor = parcel.readString(),
                titleColor = parcel.readString()!!,
                textColor = parcel.readString()!!,
                favoriteLink = parcel.readString()!!,
                deleteFavoriteLink = parcel.readString(),
                isFavorite = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                lastCached = parcel.readLong()
            )
        }

        /**
         * Required by Parcelable.Creator for unparceling arrays; all slots start null.
         */
        override fun newArray(size: Int): Array<AtomicCrossDomainPlugUiModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero marks that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(tagline)
        parcel.writeString(description)
        parcel.writeString(contentDescription)
        // The size goes first so the reader knows how many images to read back.
        parcel.writeInt(webImages.size)
        webImages.forEach { image ->
            parcel.writeSerializable(image)
        }

        // A null list writes only 0, while an empty list writes 1 then 0, so null and empty
        // survive the round trip as different values.
        if (backdropImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backdropImage.size)
            backdropImage.forEach { image ->
                parcel.writeSerializable(image)
            }
        }

        // The incoming flags are passed on so nested parcelables see the same write context.
        parcel.writeParcelable(analytics, flags)
        parcel.writeSerializable(navigation)
        parcel.writeParcelable(action, flags)
        // The enum is stored by name; on read, valueOf throws IllegalArgumentException if that
        // constant no longer exists.
        parcel.writeString(targetSourceMedium.name)
        parcel.writeStringList(labels)
        parcel.writeString(cardBackgroundColor)
        parcel.writeString(favoriteBackgroundColor)
        parcel.writeString(iconColor)
        parcel.writeString(labelTextColor)
        parcel.writeString(labelBackgroundColor)
        parcel.writeString(titleColor)
        parcel.writeString(textColor)
        parcel.writeString(favoriteLink)
        parcel.writeString(deleteFavoriteLink)
        // Stores three states in up to two ints, a presence flag followed by the value.
        if (isFavorite == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFavorite) 1 else 0)
        }
        // Written last to match the last read, so new fields must be added at the same position in
        // both methods.
        parcel.writeLong(lastCached)
    }
}
