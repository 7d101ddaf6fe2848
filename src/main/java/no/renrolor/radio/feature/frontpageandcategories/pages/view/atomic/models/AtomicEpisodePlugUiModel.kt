/*
 * Carries an episode plug's display data between Android components by flattening it into a Parcel
 * and rebuilding it from one. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Any new field must therefore go at
 * the same position in both. Each list is written as its size followed by its elements, and the
 * nullable backdrop list also gets a presence flag in front.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class AtomicEpisodePlugUiModel(
    override val title: String,
    override val tagline: String?,
    override val description: String?,
    override val contentDescription: String?,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,
    override val navigation: Navigation,
    override val longPressNavigation: Navigation,
    override val analytics: ImpressionableUi,
    override val action: ActionUi,
    val episodeTitle: String,
    val seriesTitle: String?,
) : AtomicContentPlug, LongPressablePlug, Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AtomicEpisodePlugUiModel> = object : Parcelable.Creator<AtomicEpisodePlugUiModel> {
            // Reads must mirror writeToParcel exactly. A mismatch shifts every later value and
            // breaks the casts or the non-null assertions.
            override fun createFromParcel(source: Parcel) = AtomicEpisodePlugUiModel(
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                MutableList(source.readInt()) {
                    source.readSerializable() as ImageLoader.Image
                },
                // A leading 0 marks a missing backdrop image list
                if (source.readInt() == 0) null else MutableList(source.readInt()) {
                    source.readSerializable() as ImageLoader.Image
                },
                source.readSerializable() as Navigation,
                source.readSerializable() as Navigation,
                source.readParcelable(AtomicEpisodePlugUiModel::class.java.classLoader)!!,
                source.readParcelable(AtomicEpisodePlugUiModel::class.java.classLoader)!!,
                source.readString()!!,
                source.readString(),
            )

            override fun newArray(size: Int): Array<AtomicEpisodePlugUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(title)
        writeString(tagline)
        writeString(description)
        writeString(contentDescription)
        writeInt(webImages.size)
        webImages.forEach { writeSerializable(it) }
        // Writing a lone 0 for null keeps null distinct from an empty list, which is written as 1
        // followed by 0.
        if (backdropImage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(backdropImage.size)
            backdropImage.forEach { writeSerializable(it) }
        }
        writeSerializable(navigation)
        writeSerializable(longPressNavigation)
        writeParcelable(analytics, flags)
        writeParcelable(action, flags)
        writeString(episodeTitle)
        writeString(seriesTitle)
    }
}
