/*
 * Holds the display data for a channel plug on a front page or category page and lets Android pass
 * it between components through a Parcel. writeToParcel writes every field in one fixed sequence,
 * and CREATOR.createFromParcel reads them back in that same sequence. Any field that is added,
 * removed or moved must therefore change both methods together.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LiveState
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader.Image

data class AtomicChannelPlugUiModel(
    override val title: String,
    override val tagline: String?,
    override val description: String?,
    override val contentDescription: String?,
    override val webImages: List<Image>,
    override val backdropImage: List<Image>?,
    override val navigation: Navigation,
    override val longPressNavigation: Navigation,
    override val analytics: ImpressionableUi,
    override val action: ActionUi,
    val seriesTitle: String?,
    val liveState: LiveState
) : AtomicContentPlug, LongPressablePlug, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(tagline)
        parcel.writeString(description)
        parcel.writeString(contentDescription)
        // The count goes before the items so the reader knows how many entries to read. For
        // example, two images are written as 2 followed by two serialized Image entries.
        parcel.writeInt(webImages.size)
        webImages.forEach { parcel.writeSerializable(it) }
        // Nullable list: presence flag, then size and items
        if (backdropImage == null) {
            // A 0 here is the only thing written for a null list, so the reader reads no size and
            // no items.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backdropImage.size)
            backdropImage.forEach { parcel.writeSerializable(it) }
        }
        parcel.writeSerializable(navigation)
        parcel.writeSerializable(longPressNavigation)
        // The Parcelable fields pass the caller's flags on. The reader loads them with this
        // class's classloader.
        parcel.writeParcelable(analytics, flags)
        parcel.writeParcelable(action, flags)
        parcel.writeString(seriesTitle)
        parcel.writeParcelable(liveState, flags)
    }

    /**
     * Zero is the Parcelable value for contents that hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AtomicChannelPlugUiModel> {
        override fun createFromParcel(parcel: Parcel): AtomicChannelPlugUiModel {
            // The arguments follow the write order exactly. The title, analytics, action and live
            // state go through requireNotNull, so a null for any of them throws
            // IllegalArgumentException.
            return AtomicChannelPlugUiModel(
                requireNotNull(parcel.readString()),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                List<Image>(parcel.readInt()) { parcel.readSerializable() as Image },
                if (parcel.readInt() == 0) null else MutableList<Image>(parcel.readInt()) { parcel.readSerializable() as Image },
                parcel.readSerializable() as Navigation,
                parcel.readSerializable() as Navigation,
                requireNotNull(parcel.readParcelable<ImpressionableUi>(AtomicChannelPlugUiModel::class.java.classLoader)),
                requireNotNull(parcel.readParcelable<ActionUi>(AtomicChannelPlugUiModel::class.java.classLoader)),
                parcel.readString(),
                requireNotNull(parcel.readParcelable<LiveState>(AtomicChannelPlugUiModel::class.java.classLoader))
            )
        }

        /**
         * Supplies an empty array that Android fills when it reads a list of these plugs from a
         * Parcel.
         */
        override fun newArray(size: Int): Array<AtomicChannelPlugUiModel?> = arrayOfNulls(size)
    }
}
