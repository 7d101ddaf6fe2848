/*
 * Holds a series plug for the front page and copies it across a Parcel by hand. writeToParcel
 * writes the fields in a fixed order, and CREATOR.createFromParcel reads them back in exactly that
 * order. Any field that is added, removed or moved must therefore change on both sides together.
 * Lists are written as a count followed by that many Serializable items.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader.Image

data class AtomicSeriesPlugUiModel(
    override val title: String,
    override val tagline: String?,
    override val webImages: List<Image>,
    override val navigation: Navigation,
    override val contentDescription: String?,
    override val description: String?,
    override val backdropImage: List<Image>?,
    override val longPressNavigation: Navigation,
    override val analytics: ImpressionableUi,
    override val action: ActionUi,
    val seriesTitle: String?,
) : AtomicContentPlug, LongPressablePlug, Parcelable {

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            writeString(tagline)
            // The count comes first so the reader can size its MutableList before reading the
            // items; an empty list writes only 0.
            writeInt(webImages.size)
            webImages.forEach { writeSerializable(it) }
            writeSerializable(navigation)
            writeString(contentDescription)
            writeString(description)
            // A presence flag precedes the optional backdrop list
            if (backdropImage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size is written only after flag 1, so an empty backdrop list gives flag 1
                // then size 0, and it stays distinct from null, which writes flag 0 alone.
                writeInt(backdropImage.size)
                backdropImage.forEach { writeSerializable(it) }
            }
            writeSerializable(longPressNavigation)
            // writeParcelable records each object's class, which is why the reader must pass a
            // class loader to rebuild analytics and action.
            writeParcelable(analytics, flags)
            writeParcelable(action, flags)
            writeString(seriesTitle)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AtomicSeriesPlugUiModel> {
            override fun createFromParcel(parcel: Parcel): AtomicSeriesPlugUiModel {
                return parcel.run {
                    AtomicSeriesPlugUiModel(
                        title = readString()!!,
                        tagline = readString(),
                        webImages = MutableList(readInt()) { readSerializable() as Image },
                        navigation = readSerializable() as Navigation,
                        contentDescription = readString(),
                        description = readString(),
                        backdropImage = if (readInt() == 0) null else MutableList(readInt()) { readSerializable() as Image },
                        longPressNavigation = readSerializable() as Navigation,
                        analytics = readParcelable(AtomicSeriesPlugUiModel::class.java.classLoader)!!,
                        action = readParcelable(AtomicSeriesPlugUiModel::class.java.classLoader)!!,
                        seriesTitle = readString(),
                    )
                }
            }

            override fun newArray(size: Int): Array<AtomicSeriesPlugUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
