/*
 * Holds an on-demand series plug's display, navigation, tracking and playback fields, and turns
 * them into an Android Parcel and back. writeToParcel and Creator.createFromParcel use one shared
 * field order and the same encodings. Strings are written directly and navigation and images as
 * Serializable. Lists are a count followed by the items, and the nullable backdrop list sits
 * behind a 0/1 presence flag. The UI tracking objects go in as Parcelables. A field added or moved
 * must change at the same spot in both methods, or every later read picks up the wrong bytes.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.SeriesNavigation
import no.renrolor.radio.style.view.ImageLoader

data class OndemandSeriesPlug(
    override val title: String?,
    override val tagline: String? = null,
    override val description: String?,
    override val contentDescription: String?,
    override val seriesTitle: String,
    override val contentId: String,
    override val navigation: SeriesNavigation,
    override val longPressNavigation: Navigation,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,
    override val ecommerce: ECommerceUi,
    override val impression: ImpressionableUi,
    override val playState: PlayState,
    override val playableNavigation: PlayableToggleNavigation? = null,
    override val allPlugsInSectionShouldHaveBottomRow: Boolean,
    override val plugRef: String = ""
) : SeriesPlug, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(tagline)
        writeString(description)
        writeString(contentDescription)
        writeString(seriesTitle)
        writeString(contentId)
        writeSerializable(navigation)
        writeSerializable(longPressNavigation)
        // The count goes first so the reader knows how many images follow; an empty list writes
        // only 0.
        with(webImages) {
            writeInt(size)
            forEach(::writeSerializable)
        }
        // A flag of 0 means null and 1 means a list follows, so an empty list writes 1 then 0 and
        // reads back as an empty list, not null.
        with(backdropImage) {
            if (this == null) {
                writeInt(0)
            } else {
                writeInt(1)
                with(this) {
                    writeInt(size)
                    forEach(::writeSerializable)
                }
            }
        }
        writeParcelable(ecommerce, flags)
        writeParcelable(impression, flags)
        // PlayState writes itself inline with no class name, so the reader must call
        // PlayState.CREATOR at this same position instead of readParcelable.
        playState.writeToParcel(dest, flags)
        writeSerializable(playableNavigation)
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        writeInt(if (allPlugsInSectionShouldHaveBottomRow) 1 else 0)
        writeString(plugRef)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OndemandSeriesPlug> = Creator()
    }

    class Creator : Parcelable.Creator<OndemandSeriesPlug> {
        override fun createFromParcel(source: Parcel) = with(source) {
            val title = readString()
            val tagline = readString()
            val description = readString()
            val contentDescription = readString()
            val seriesTitle = readString()
            val contentId = readString()
            val navigation = readSerializable() as SeriesNavigation
            val longPressNavigation = readSerializable() as Navigation
            // A written count of 3 gives the range 1..3 and three reads. A count of 0 gives the
            // empty range 1..0, so nothing is read and the list is empty.
            val webImages = (1..readInt()).map { readSerializable() as ImageLoader.Image }
            // The first readInt is the presence flag, and the count is read only when that flag is
            // non-zero.
            val backdropImage = if (readInt() == 0) null else (1..readInt()).map { readSerializable() as ImageLoader.Image }
            // This class's loader lets the framework resolve the concrete class named in the
            // stream, and the result is then cast to the UI interface.
            val ecommerce = readParcelable<Parcelable>(OndemandSeriesPlug::class.java.classLoader) as ECommerceUi
            val impression = readParcelable<Parcelable>(OndemandSeriesPlug::class.java.classLoader) as ImpressionableUi
            val playState = PlayState.CREATOR.createFromParcel(this)
            val playableNavigation = readSerializable() as PlayableToggleNavigation?
            val allPlugsInSectionShouldHaveBottomRow = readInt() != 0
            val plugRef = readString()
            // seriesTitle, contentId and plugRef are asserted non-null. Values written from these
            // non-null properties come back non-null, so the asserts hold for parcels made by
            // writeToParcel.
            OndemandSeriesPlug(
                title = title,
                tagline = tagline,
                description = description,
                contentDescription = contentDescription,
                seriesTitle = seriesTitle!!,
                contentId = contentId!!,
                navigation = navigation,
                longPressNavigation = longPressNavigation,
                webImages = webImages,
                backdropImage = backdropImage,
                ecommerce = ecommerce,
                impression = impression,
                playState = playState,
                playableNavigation = playableNavigation,
                allPlugsInSectionShouldHaveBottomRow = allPlugsInSectionShouldHaveBottomRow,
                plugRef = plugRef!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OndemandSeriesPlug>(size)
    }
}
