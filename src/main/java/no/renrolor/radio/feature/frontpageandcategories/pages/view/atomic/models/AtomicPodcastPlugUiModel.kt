/*
 * Carries the display data for one podcast plug and makes it Parcelable by hand. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor reads them back in that same
 * order; CREATOR hands that constructor to the Android framework. Each nullable list or object is
 * preceded by an int flag, where 0 means null, and each list is preceded by its size.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class AtomicPodcastPlugUiModel(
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
    val category: Category?,
) : AtomicContentPlug, LongPressablePlug, Parcelable {
    /**
     * Each read must match the write at the same position in writeToParcel, so reordering, adding
     * or removing a field in only one of the two methods shifts every later read. The non-null
     * assertion makes the read fail if title was written as null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        ArrayList<ImageLoader.Image>().apply {
            // The size comes first, then that many serialized images. For example, two images are
            // written as the int 2 followed by two serialized entries.
            repeat(source.readInt()) { add(source.readSerializable() as ImageLoader.Image) }
        },
        source.readInt().let { imageExists ->
            if (imageExists == 0) {
                null
            } else {
                ArrayList<ImageLoader.Image>().apply {
                    repeat(source.readInt()) { add(source.readSerializable() as ImageLoader.Image) }
                }
            }
        },
        source.readSerializable() as Navigation,
        source.readSerializable() as Navigation,
        source.readParcelable<ImpressionableUi>(AtomicPodcastPlugUiModel::class.java.classLoader)!!,
        source.readParcelable<ActionUi>(AtomicPodcastPlugUiModel::class.java.classLoader)!!,
        source.readString(),
        if (source.readInt() != 0) {
            Category.CREATOR.createFromParcel(source)
        } else {
            null
        },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(tagline)
        dest.writeString(description)
        dest.writeString(contentDescription)
        dest.writeInt(webImages.size)
        webImages.forEach { dest.writeSerializable(it) }
        backdropImage.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { dest.writeSerializable(it) }
            }
        }
        dest.writeSerializable(navigation)
        dest.writeSerializable(longPressNavigation)
        dest.writeParcelable(analytics, flags)
        dest.writeParcelable(action, flags)
        dest.writeString(seriesTitle)
        category.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtomicPodcastPlugUiModel> = object : Parcelable.Creator<AtomicPodcastPlugUiModel> {
            override fun createFromParcel(source: Parcel): AtomicPodcastPlugUiModel = AtomicPodcastPlugUiModel(source)

            override fun newArray(size: Int): Array<AtomicPodcastPlugUiModel?> = arrayOfNulls(size)
        }
    }
}
