/*
 * Carries the data for a podcast season plug and lets Android pass it between components through a
 * Parcel. The private constructor reads values in exactly the order writeToParcel writes them, so
 * any field added, removed or reordered on one side must be changed on the other too. CREATOR is
 * the entry point Android uses to rebuild an instance from a parcel.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.UmbrellaSeasonNavigation
import no.renrolor.radio.style.view.ImageLoader.Image

data class PodcastSeasonPlug constructor(
    override val title: String?,
    override val tagline: String? = null,
    override val description: String?,
    override val contentDescription: String?,
    override val seriesTitle: String,
    override val contentId: String,
    override val navigation: UmbrellaSeasonNavigation,
    override val longPressNavigation: Navigation,
    override val webImages: List<Image>,
    override val backdropImage: List<Image>?,
    override val ecommerce: ECommerceUi,
    override val impression: ImpressionableUi,
    override val playState: PlayState,
    override val playableNavigation: PlayableToggleNavigation? = null,
    override val allPlugsInSectionShouldHaveBottomRow: Boolean,
    override val plugRef: String = "",
) : SeriesPlug, Parcelable {
    /**
     * Arguments are read positionally. Each !! throws NullPointerException if the parcel holds
     * null for that non-null field.
     */
    @Suppress("unchecked_cast")
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as UmbrellaSeasonNavigation,
        parcel.readSerializable() as Navigation,
        (0 until parcel.readInt()).map { parcel.readSerializable() as Image },
        if (parcel.readInt() == 0) {
            // A leading 0 means writeToParcel wrote no list, so no size follows and nothing more
            // is read for this field.
            null
        } else {
            (0 until parcel.readInt()).map { parcel.readSerializable() as Image }
        },
        parcel.readParcelable(PodcastSeasonPlug::class.java.classLoader)!!,
        parcel.readParcelable(PodcastSeasonPlug::class.java.classLoader)!!,
        // PlayState is written inline, without a class name header
        PlayState.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as PlayableToggleNavigation?,
        parcel.readInt() != 0,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title)
            writeString(tagline)
            writeString(description)
            writeString(contentDescription)
            writeString(seriesTitle)
            writeString(contentId)
            writeSerializable(navigation)
            writeSerializable(longPressNavigation)
            // Writes the count and then each image. For example, two images become the int 2
            // followed by two serialized images.
            webImages.let {
                writeInt(it.size)
                it.forEach { writeSerializable(it) }
            }
            // Writes a presence flag before the size so null and an empty list stay distinct. Null
            // becomes a single 0, and an empty list becomes 1 then 0.
            backdropImage.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { writeSerializable(it) }
                }
            }
            writeParcelable(ecommerce, flags)
            writeParcelable(impression, flags)
            // Writes the play state directly with no type header, which is why the constructor
            // reads it back through PlayState.CREATOR.
            playState.writeToParcel(this, flags)
            writeSerializable(playableNavigation)
            // The flag is stored as 1 or 0, and the constructor treats any nonzero value as true.
            writeInt(if (allPlugsInSectionShouldHaveBottomRow) 1 else 0)
            writeString(plugRef)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PodcastSeasonPlug> {
            override fun createFromParcel(parcel: Parcel) = PodcastSeasonPlug(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PodcastSeasonPlug?>(size)
        }
    }
}
