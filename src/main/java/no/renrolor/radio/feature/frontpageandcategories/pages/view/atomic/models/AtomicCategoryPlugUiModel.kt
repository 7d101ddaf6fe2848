/*
 * Holds the display data for a category plug: texts, image lists, analytics, tap and long-press
 * navigation, and an action. It also flattens that data to and from an Android Parcel by hand.
 * writeToParcel and CREATOR.createFromParcel walk the fields in exactly the same order, because a
 * Parcel carries no field names. Each image list is stored as a count followed by its items. The
 * nullable backdrop list gets an extra marker in front.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NoImpressionableUi
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class AtomicCategoryPlugUiModel(
    override val title: String,
    override val tagline: String? = null,
    override val description: String? = null,
    override val contentDescription: String? = null,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>? = null,
    override val analytics: ImpressionableUi = NoImpressionableUi,
    override val navigation: Navigation,
    override val longPressNavigation: Navigation,
    override val action: ActionUi = ActionUi.None,
) : AtomicContentPlug,
    LongPressablePlug,
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The nullable texts are written as plain strings, so the reader can return null for them.
        // Only title is forced non-null on reading.
        dest.writeString(title)
        dest.writeString(tagline)
        dest.writeString(description)
        dest.writeString(contentDescription)
        // The count goes first so the reader knows how many serialized images to pull. An empty
        // list writes just 0.
        dest.writeInt(webImages.size)
        webImages.forEach { dest.writeSerializable(it) }
        // 0 marks a null backdropImage, 1 is followed by the list
        if (backdropImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(backdropImage.size)
            backdropImage.forEach { dest.writeSerializable(it) }
        }
        // analytics and action travel as Parcelables, while both navigations use Java
        // serialization. The reader must use the same mechanism for each field.
        dest.writeParcelable(analytics, flags)
        dest.writeSerializable(navigation)
        dest.writeSerializable(longPressNavigation)
        dest.writeParcelable(action, flags)
    }

    companion object CREATOR : Parcelable.Creator<AtomicCategoryPlugUiModel> {
        /**
         * Reads mirror the write order field by field. Moving or adding a field on only one side
         * shifts every later read onto the wrong data.
         */
        override fun createFromParcel(parcel: Parcel) =
            AtomicCategoryPlugUiModel(
                title = parcel.readString()!!,
                tagline = parcel.readString(),
                description = parcel.readString(),
                contentDescription = parcel.readString(),
                webImages =
                    ArrayList<ImageLoader.Image>().apply {
                        // For example, a stored count of 2 makes repeat read two serialized images
                        // in a row.
                        val size = parcel.readInt()
                        repeat(size) {
                            add(parcel.readSerializable() as ImageLoader.Image)
                        }
                    },
                backdropImage =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<ImageLoader.Image>().apply {
                            val size = parcel.readInt()
                            repeat(size) {
                                add(parcel.readSerializable() as ImageLoader.Image)
                            }
                        }
                    },
                analytics = parcel.readParcelable(AtomicCategoryPlugUiModel::class.java.classLoader)!!,
                navigation = parcel.readSerializable() as Navigation,
                longPressNavigation = parcel.readSerializable() as Navigation,
                action = parcel.readParcelable(AtomicCategoryPlugUiModel::class.java.classLoader)!!,
            )

        override fun newArray(size: Int) = arrayOfNulls<AtomicCategoryPlugUiModel?>(size)
    }
}
