/*
 * Holds the data for a standalone program tile that can be shown, played and long-pressed, and
 * carries it across Android Parcel boundaries by hand. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in exactly that order. Any field that is
 * added, removed or reordered must therefore change on both sides together. Image lists are
 * written with a count in front, and the nullable backdrop list also gets a presence flag.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.SingleProgramNavigation
import no.renrolor.radio.style.view.ImageLoader

data class StandaloneProgramPlug(
    override val title: String?,
    val contentId: String,
    val seriesTitle: String? = null,
    override val tagline: String? = null,
    override val description: String?,
    override val contentDescription: String?,
    override val navigation: SingleProgramNavigation,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,
    override val playState: PlayState,
    override val playableNavigation: Navigation,
    override val isPlayable: Boolean = true,
    override val longPressNavigation: Navigation,
    override val ecommerce: ECommerceUi,
    override val impression: ImpressionableUi,
) : ContentPlug, PlayableContentPlug, LongPressablePlug, Parcelable {

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(contentId)
            writeString(seriesTitle)
            writeString(tagline)
            writeString(description)
            writeString(contentDescription)
            writeSerializable(navigation)

            // Images are written one by one as a counted list of serializables
            writeInt(webImages.size)
            webImages.forEach { writeSerializable(it) }

            // A leading 0 marks a null list, while a 1 marks a present list followed by its count.
            // This keeps an empty list, written as 1 then 0, distinct from null when it is read
            // back.
            if (backdropImage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(backdropImage.size)
                backdropImage.forEach { writeSerializable(it) }
            }

            // PlayState writes itself inline with no class header, so the reader must call
            // PlayState.CREATOR directly instead of readParcelable.
            playState.writeToParcel(this, flags)

            writeSerializable(playableNavigation)
            // The Boolean is stored as an int, and the reader treats any nonzero value as true.
            writeInt(if (isPlayable) 1 else 0)

            writeSerializable(longPressNavigation)
            writeParcelable(ecommerce, flags)
            writeParcelable(impression, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StandaloneProgramPlug> = object : Parcelable.Creator<StandaloneProgramPlug> {

            override fun createFromParcel(source: Parcel) = StandaloneProgramPlug(
                title = source.readString(),
                contentId = source.readString()!!,
                seriesTitle = source.readString(),
                tagline = source.readString(),
                description = source.readString(),
                contentDescription = source.readString(),
                navigation = source.readSerializable() as SingleProgramNavigation,

                webImages = (0 until source.readInt()).map {
                    // The count read just before this sets how many images are read; for example,
                    // a count of 2 reads two serializables.
                    source.readSerializable() as ImageLoader.Image
                },

                backdropImage = if (source.readInt() == 0) null else {
                    (0 until source.readInt()).map {
                        source.readSerializable() as ImageLoader.Image
                    }
                },

                playState = PlayState.CREATOR.createFromParcel(source),

                playableNavigation = source.readSerializable() as Navigation,
                isPlayable = source.readInt() != 0,
                longPressNavigation = source.readSerializable() as Navigation,
                ecommerce = source.readParcelable(StandaloneProgramPlug::class.java.classLoader)!!,
                impression = source.readParcelable(StandaloneProgramPlug::class.java.classLoader)!!,
            )

            // Builds the null-filled array that the Parcelable framework needs for arrays of this
            // type.
            override fun newArray(size: Int): Array<StandaloneProgramPlug?> = arrayOfNulls(size)
        }
    }
}
