/*
 * A page model for a podcast episode plug that implements EpisodePlug and writes and reads its own
 * Parcel form. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel must
 * read them back in exactly that order. Each nullable value or list is preceded by an int flag,
 * where 0 means null and 1 means present. Each list is preceded by its size. Adding or reordering
 * a field means changing both methods together.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PodCastEpisodeNavigation
import no.renrolor.radio.style.view.ImageLoader

data class PodcastEpisodePlug(
    override val title: String?,
    override val tagline: String? = null,
    override val description: String?,
    override val contentDescription: String?,
    val contentId: String,
    override val navigation: PodCastEpisodeNavigation,
    override val longPressNavigation: Navigation,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,
    override val seriesTitle: String?,
    override val playState: PlayState,
    override val playableNavigation: Navigation,
    override val startTime: Long?,
    override val isPlayable: Boolean = true,
    override val ecommerce: ECommerceUi,
    override val impression: ImpressionableUi,
) : EpisodePlug {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PodcastEpisodePlug> = object : Parcelable.Creator<PodcastEpisodePlug> {

            // Reads follow the write order in writeToParcel. For example, a startTime of 1500
            // arrives as flag 1 then the long 1500, and is restored as 1500. A null contentId,
            // ecommerce or impression makes the !! throw a NullPointerException.
            override fun createFromParcel(parcel: Parcel) = PodcastEpisodePlug(
                title = parcel.readString(),
                tagline = parcel.readString(),
                description = parcel.readString(),
                contentDescription = parcel.readString(),
                contentId = parcel.readString()!!,
                navigation = parcel.readSerializable() as PodCastEpisodeNavigation,
                longPressNavigation = parcel.readSerializable() as Navigation,
                webImages = List(parcel.readInt()) { parcel.readSerializable() as ImageLoader.Image },
                backdropImage = if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcel.readSerializable() as ImageLoader.Image },
                seriesTitle = parcel.readString(),
                playState = PlayState.CREATOR.createFromParcel(parcel),
                playableNavigation = parcel.readSerializable() as Navigation,
                startTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                isPlayable = parcel.readInt() != 0,
                ecommerce = parcel.readParcelable(PodcastEpisodePlug::class.java.classLoader)!!,
                impression = parcel.readParcelable(PodcastEpisodePlug::class.java.classLoader)!!,
            )

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<PodcastEpisodePlug>(size)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(tagline)
        dest.writeString(description)
        dest.writeString(contentDescription)
        dest.writeString(contentId)
        dest.writeSerializable(navigation)
        dest.writeSerializable(longPressNavigation)
        // The size comes first so the reader can build the list with List(size).
        dest.writeInt(webImages.size)
        for (image in webImages) {
            dest.writeSerializable(image)
        }
        // The flag keeps null apart from an empty list; an empty list writes 1 and then a size of
        // 0.
        if (backdropImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(backdropImage.size)
            for (image in backdropImage) {
                dest.writeSerializable(image)
            }
        }
        dest.writeString(seriesTitle)
        // PlayState is written without a class name, so the reader must call PlayState.CREATOR
        // directly rather than readParcelable.
        playState.writeToParcel(dest, flags)
        dest.writeSerializable(playableNavigation)
        if (startTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(startTime)
        }
        // The Boolean is stored as 1 or 0 and read back as != 0.
        dest.writeInt(if (isPlayable) 1 else 0)
        // writeParcelable includes the class name, which is why the reader passes a class loader.
        dest.writeParcelable(ecommerce, flags)
        dest.writeParcelable(impression, flags)
    }

}
