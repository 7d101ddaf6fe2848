/*
 * A podcast-series plug: an immutable data holder that implements SeriesPlug and turns itself into
 * a Parcel and back by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order, because a Parcel has no field names. Each list is written as a count
 * followed by its elements. The nullable backdrop list also gets a presence flag in front.
 * PlayState is written inline by its own writeToParcel, so it must be read back through
 * PlayState.CREATOR.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.PodcastSeriesNavigation
import no.renrolor.radio.style.view.ImageLoader.Image

data class PodcastSeriesPlug(
    override val title: String?,
    override val tagline: String? = null,
    override val description: String?,
    override val contentDescription: String?,
    override val seriesTitle: String,
    override val contentId: String,
    override val navigation: PodcastSeriesNavigation,
    override val longPressNavigation: Navigation,
    override val webImages: List<Image>,
    override val backdropImage: List<Image>?,
    override val ecommerce: ECommerceUi,
    override val impression: ImpressionableUi,
    override val playState: PlayState,
    override val playableNavigation: PlayableToggleNavigation? = null,
    override val allPlugsInSectionShouldHaveBottomRow: Boolean,
    override val plugRef: String = "",
) : SeriesPlug {

    /**
     * Zero means the flattened data contains no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        with(dest) {
            writeString(title)
            writeString(tagline)
            writeString(description)
            writeString(contentDescription)
            writeString(seriesTitle)
            writeString(contentId)
            writeSerializable(navigation)
            writeSerializable(longPressNavigation)
            // The count prefix lets the reader size the list. Two images are written as 2 and then
            // two serialized Image values.
            writeInt(webImages.size)
            webImages.forEach(dest::writeSerializable)
            // The presence flag keeps null apart from an empty list: null writes only 0, while an
            // empty list writes 1 and then 0.
            if (backdropImage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(backdropImage.size)
                backdropImage.forEach(dest::writeSerializable)
            }
            // writeParcelable also writes the class name, which is why the reader passes a class
            // loader.
            writeParcelable(ecommerce, flags)
            writeParcelable(impression, flags)
            // Only the PlayState data is written here, with no class name, so readParcelable could
            // not read it back.
            playState.writeToParcel(dest, flags)
            // A null playableNavigation is written as a serializable null and reads back as null
            // through the nullable cast.
            writeSerializable(playableNavigation)
            // The Boolean is stored as 1 or 0 and is read back with != 0.
            writeInt(if (allPlugsInSectionShouldHaveBottomRow) 1 else 0)
            writeString(plugRef)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PodcastSeriesPlug> {
            override fun createFromParcel(source: Parcel): PodcastSeriesPlug =
                with(source) {
                    PodcastSeriesPlug(
                        title = readString(),
                        tagline = readString(),
                        description = readString(),
                        contentDescription = readString(),
                        seriesTitle = readString()!!,
                        contentId = readString()!!,
                        navigation = readSerializable() as PodcastSeriesNavigation,
                        longPressNavigation = readSerializable() as Navigation,
                        webImages = MutableList(readInt()) { readSerializable() as Image },
                        backdropImage = if (readInt() == 0) null else MutableList(readInt()) { readSerializable() as Image },
                        ecommerce = readParcelable<ECommerceUi>(PodcastSeriesPlug::class.java.classLoader)!!,
                        impression = readParcelable<ImpressionableUi>(PodcastSeriesPlug::class.java.classLoader)!!,
                        playState = with(PlayState.CREATOR) { createFromParcel(source) },
                        playableNavigation = readSerializable() as PlayableToggleNavigation?,
                        allPlugsInSectionShouldHaveBottomRow = readInt() != 0,
                        plugRef = readString()!!,
                    )
                }

            override fun newArray(size: Int): Array<PodcastSeriesPlug?> = arrayOfNulls(size)
        }
    }
}
