/*
 * Holds the display, image, navigation, analytics and action data for one content plug, and makes
 * it Parcelable by hand. writeToParcel writes every field in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so any field added, removed or
 * reordered must change in both methods together. Lists are written with their size first, and the
 * nullable backdrop list and category with a 0/1 presence flag.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class AtomicPodcastSeasonPlugUiModel(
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
    val seriesTitle: String?,
    val seasonTitle: String,
    val category: Category?
) : AtomicContentPlug, LongPressablePlug, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(tagline)
            writeString(description)
            writeString(contentDescription)
            // The count comes first so the reader knows how many images follow; an empty list
            // writes only 0.
            writeInt(webImages.size)
            webImages.forEach { writeSerializable(it) }
            // The flag keeps null apart from an empty list: null writes 0, while an empty list
            // writes 1 and then a size of 0.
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
            writeString(seriesTitle)
            writeString(seasonTitle)
            if (category == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Category writes its fields inline with no class header, unlike writeParcelable,
                // so the reader must call Category.createFromParcel directly at this point.
                category.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AtomicPodcastSeasonPlugUiModel> {
        override fun createFromParcel(parcel: Parcel): AtomicPodcastSeasonPlugUiModel {
            parcel.apply {
                // Reads follow the write order field by field. title, seasonTitle, analytics and
                // action are asserted non-null, so a parcel with nulls there throws
                // NullPointerException.
                return AtomicPodcastSeasonPlugUiModel(
                    title = readString()!!,
                    tagline = readString(),
                    description = readString(),
                    contentDescription = readString(),
                    webImages = ArrayList(List(readInt()) { readSerializable() as ImageLoader.Image }),
                    backdropImage = if (readInt() == 0) {
                        null
                    } else {
                        ArrayList(List(readInt()) { readSerializable() as ImageLoader.Image })
                    },
                    navigation = readSerializable() as Navigation,
                    longPressNavigation = readSerializable() as Navigation,
                    analytics = readParcelable(AtomicPodcastSeasonPlugUiModel::class.java.classLoader)!!,
                    action = readParcelable(AtomicPodcastSeasonPlugUiModel::class.java.classLoader)!!,
                    seriesTitle = readString(),
                    seasonTitle = readString()!!,
                    category = if (readInt() == 0) {
                        null
                    } else {
                        // Reads from the parcel's current position, right after the presence flag.
                        Category.createFromParcel(parcel)
                    }
                )
            }
        }

        /**
         * Array slots start as null, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<AtomicPodcastSeasonPlugUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
