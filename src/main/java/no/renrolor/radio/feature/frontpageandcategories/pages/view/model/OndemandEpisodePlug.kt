/*
 * Turns an on-demand episode plug into a Parcel and rebuilds it from one, so it can move between
 * Android components. writeToParcel and CREATOR.createFromParcel must handle the same fields in
 * the same order, because a Parcel carries no field names. Any change to one side must be matched
 * on the other, or every later read gets the wrong data. Lists are written as a count followed by
 * their items. Nullable values without their own null marker get a leading 1 or 0 flag.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.EpisodeNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class OndemandEpisodePlug(
        override val title: String?,
        override val tagline: String? = null,
        override val description: String?,
        override val contentDescription: String?,
        val contentId: String,
        override val navigation: EpisodeNavigation,
        override val longPressNavigation: Navigation,
        override val webImages: List<ImageLoader.Image>,
        override val backdropImage: List<ImageLoader.Image>?,
        override val seriesTitle: String,
        override val playState: PlayState,
        override val playableNavigation: Navigation,
        override val isPlayable: Boolean = true,
        override val startTime: Long?,
        override val ecommerce: ECommerceUi,
        override val impression: ImpressionableUi
) : EpisodePlug {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the reading order in createFromParcel, so new fields must be added
     * at the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(tagline)
        dest.writeString(description)
        dest.writeString(contentDescription)
        dest.writeString(contentId)
        dest.writeSerializable(navigation)
        dest.writeSerializable(longPressNavigation)
        // The count comes first so the reader knows how many items to read. An empty list writes
        // only 0.
        dest.writeInt(webImages.size)
        webImages.forEach {
            dest.writeSerializable(it)
        }
        // A null list writes just 0. A list of two images writes 1, 2 and then both images, which
        // keeps an empty list apart from a null one.
        backdropImage?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                dest.writeSerializable(it)
            }
        } ?: dest.writeInt(0)
        dest.writeString(seriesTitle)
        // PlayState writes its fields in place with no class name, so the reader must call
        // PlayState.CREATOR directly.
        playState.writeToParcel(dest, flags)
        dest.writeSerializable(playableNavigation)
        dest.writeInt(if (isPlayable) 1 else 0)
        // A flag of 1 is followed by the long; a flag of 0 means null.
        startTime?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeParcelable(ecommerce, flags)
        dest.writeParcelable(impression, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OndemandEpisodePlug>
                = object : Parcelable.Creator<OndemandEpisodePlug> {
            // Reads in exactly the order writeToParcel wrote. The !! on contentId, seriesTitle,
            // ecommerce and impression throws if the parcel holds null at that spot.
            override fun createFromParcel(parcel: Parcel) = OndemandEpisodePlug(
                    title = parcel.readString(),
                    tagline = parcel.readString(),
                    description = parcel.readString(),
                    contentDescription = parcel.readString(),
                    contentId = parcel.readString()!!,
                    navigation = parcel.readSerializable() as EpisodeNavigation,
                    longPressNavigation = parcel.readSerializable() as Navigation,
                    webImages = List(parcel.readInt()) { parcel.readSerializable() as ImageLoader.Image },
                    backdropImage = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readSerializable() as ImageLoader.Image } else null,
                    seriesTitle = parcel.readString()!!,
                    playState = PlayState.CREATOR.createFromParcel(parcel),
                    playableNavigation = parcel.readSerializable() as Navigation,
                    isPlayable = parcel.readInt() != 0,
                    startTime = if (parcel.readInt() != 0) parcel.readLong() else null,
                    ecommerce = parcel.readParcelable<ECommerceUi>(OndemandEpisodePlug::class.java.classLoader)!!,
                    impression = parcel.readParcelable<ImpressionableUi>(OndemandEpisodePlug::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<OndemandEpisodePlug?> {
                return arrayOfNulls(size)
            }
        }
    }
}
