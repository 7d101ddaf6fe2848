/*
 * Holds the data for a podcast episode plug and lets it travel through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order, so the two methods must always change together. The nullable backdrop list
 * and the nullable category are each preceded by a 0 or 1 presence flag. Every list is preceded by
 * its size. Android rebuilds instances through the CREATOR field.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class AtomicPodcastEpisodePlugUiModel(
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
    val episodeTitle: String,
    val category: Category?
) : AtomicContentPlug, LongPressablePlug {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here matches one read in createFromParcel, step for step. Adding, removing or
     * reordering a write without changing the reader makes every later read land on the wrong
     * data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(tagline)
        writeString(description)
        writeString(contentDescription)
        // The count goes first so the reader knows how many images to read. Two images write 2 and
        // then two serialized entries, while an empty list writes only 0.
        writeInt(webImages.size)
        webImages.forEach { writeSerializable(it) }
        // The flag keeps null and empty apart: null writes 0, while an empty list writes 1
        // followed by a size of 0.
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
        writeString(episodeTitle)
        // Category uses the same flag. When it is present, its fields are written inline without a
        // class name, so the reader has to call Category's creator directly.
        if (category == null) {
            writeInt(0)
        } else {
            writeInt(1)
            category.writeToParcel(dest, flags)
        }
    }

    @Suppress("JoinDeclarationAndAssignment")
    class Creator : Parcelable.Creator<AtomicPodcastEpisodePlugUiModel> {

        /**
         * Values are read into locals in exactly the writer's order before the model is built. The
         * non-null asserts on title, episodeTitle, analytics and action throw if the parcel holds
         * null in those slots.
         */
        override fun createFromParcel(parcel: Parcel): AtomicPodcastEpisodePlugUiModel = with(parcel) {
            val title: String
            val tagline: String?
            val description: String?
            val contextDescription: String?
            val webImages: List<ImageLoader.Image>
            val backdropImages: List<ImageLoader.Image>?
            val navigation: Navigation
            val longPressNavigation: Navigation
            val analytics: ImpressionableUi
            val action: ActionUi
            val seriesTitle: String?
            val episodeTitle: String
            val category: Category?
        
            title = readString()!!
            tagline = readString()
            description = readString()
            contextDescription = readString()
            // The size read here sets both the loop count and the list's initial capacity.
            val webImagesSize = readInt()
            webImages = ArrayList<ImageLoader.Image>(webImagesSize).apply {
                for (i in 0 until webImagesSize) {
                    add(parcel.readSerializable() as ImageLoader.Image)
                }
            }
            // A 0 means null was written. Any other value means a size and that many images
            // follow.
            backdropImages = if (readInt() == 0) {
                null
            } else {
                val backdropImagesSize = readInt()
                ArrayList<ImageLoader.Image>(backdropImagesSize).apply {
                    for (i in 0 until backdropImagesSize) {
                        add(parcel.readSerializable() as ImageLoader.Image)
                    }
                }
            }
            navigation = parcel.readSerializable() as Navigation
            longPressNavigation = parcel.readSerializable() as Navigation
            // This class's class loader is passed so the parcelable types can be resolved while
            // unmarshalling.
            analytics = parcel.readParcelable<ImpressionableUi>(AtomicPodcastEpisodePlugUiModel::class.java.classLoader)!!
            action = parcel.readParcelable<ActionUi>(AtomicPodcastEpisodePlugUiModel::class.java.classLoader)!!
            seriesTitle = readString()
            episodeTitle = readString()!!
            // The presence flag from writeToParcel comes first, and the category's own fields
            // follow directly after it.
            category = if (readInt() == 0) {
                null
            } else {
                @Suppress("deprecation")
                Category.CREATOR.createFromParcel(this)
            }
        
            AtomicPodcastEpisodePlugUiModel(
                title = title,
                tagline = tagline,
                description = description,
                contentDescription = contextDescription,
                webImages = webImages,
                backdropImage = backdropImages,
                navigation = navigation,
                longPressNavigation = longPressNavigation,
                analytics = analytics,
                action = action,
                seriesTitle = seriesTitle,
                episodeTitle = episodeTitle,
                category = category
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
         * typed arrays.
         */
        override fun newArray(size: Int): Array<AtomicPodcastEpisodePlugUiModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtomicPodcastEpisodePlugUiModel> = Creator()
    }
}
