/*
 * CrossDomainPlug holds the text, colours, images, navigation target and favourite state of one
 * cross-domain plug, and writes itself to an Android Parcel so it can be passed across process or
 * bundle boundaries. writeToParcel and the Parcel constructor are a matched pair: every field is
 * written and read back in the same fixed order, so adding, removing or reordering a field must be
 * done in both at once. Nullable lists and the nullable Boolean are preceded by a presence flag,
 * while nullable strings rely on Parcel's own null handling for strings. CREATOR lets Parcel and
 * containers such as CrossDomainSection rebuild instances.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader.Image

open class CrossDomainPlug(
    override val title: String,
    override val tagline: String? = "",
    override val description: String?,
    override val contentDescription: String?,
    override val navigation: Navigation,
    override val webImages: List<Image>,
    override val backdropImage: List<Image>? = null,
    override val ecommerce: ECommerceUi = NoECommerceUi,
    override val impression: ImpressionableUi = NoImpressionableUi,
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
) : ContentPlug, Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each !! throws if a
     * required string or parcelable comes back null, and TargetSourceMedium.valueOf throws if the
     * stored name is not an enum constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Navigation,
        ArrayList<Image>().apply {
            (1..parcel.readInt()).forEach { _ ->
                add(parcel.readSerializable() as Image)
            }
        },
        when (parcel.readInt()) {
            // Flag 0 means the writer had null. An empty list is written as flag 1 followed by
            // size 0, so null and empty come back as distinct values.
            0 -> null
            else -> ArrayList<Image>().apply {
                (1..parcel.readInt()).forEach { _ ->
                    add(parcel.readSerializable() as Image)
                }
            }
        },
        parcel.readParcelable<ECommerceUi>(CrossDomainPlug::class.java.classLoader)!!,
        parcel.readParcelable<ImpressionableUi>(CrossDomainPlug::class.java.classLoader)!!,
        TargetSourceMedium.valueOf(parcel.readString()!!),
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        when (parcel.readInt()) {
            // For example, true is written as 1,1, false as 1,0 and null as a single 0; this
            // branch decodes the second int.
            0 -> null
            else -> parcel.readInt() != 0
        },
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(tagline)
        parcel.writeString(description)
        parcel.writeString(contentDescription)
        // Navigation and each Image go through Java serialization, so they must be Serializable or
        // writing fails at runtime.
        parcel.writeSerializable(navigation)
        parcel.writeInt(webImages.size)
        for (element in webImages)
            parcel.writeSerializable(element)
        // Nullable values are prefixed with a flag: 0 for null, 1 followed by the value
        val backdropImage = this.backdropImage
        when (backdropImage) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(backdropImage.size)
                for (element in backdropImage)
                    parcel.writeSerializable(element)
            }
        }
        parcel.writeParcelable(ecommerce, flags)
        parcel.writeParcelable(impression, flags)
        // The enum is stored by its name, so renaming a constant makes valueOf fail on parcels
        // that carry the old name.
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
        // isFavorite is a val, so inside the else branch it is smart-cast to a non-null Boolean
        // for the 1/0 encoding.
        when (isFavorite) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (isFavorite) 1 else 0)
            }
        }
        parcel.writeLong(lastCached)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrossDomainPlug> {
        override fun createFromParcel(parcel: Parcel): CrossDomainPlug {
            return CrossDomainPlug(parcel)
        }

        override fun newArray(size: Int): Array<CrossDomainPlug?> {
            return arrayOfNulls(size)
        }
    }
}
