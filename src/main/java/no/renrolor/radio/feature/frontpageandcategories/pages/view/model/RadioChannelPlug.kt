/*
 * Describes a radio channel card and lets it be passed in a Parcel using hand-written Parcelable
 * code. writeToParcel writes every field in a fixed order, and Creator.createFromParcel reads them
 * back in exactly that order. Any field that is added, removed or moved must therefore change on
 * both sides in the same place. Nullable values are preceded by an int flag, where 0 means absent
 * and 1 means present. Lists are preceded by their size. ChannelResourceInfo uses the same scheme
 * for its two resource ints.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.ChannelNavigation
import no.renrolor.radio.style.view.ImageLoader

/**
 * ecommerce, impression and pollIndicator default to their no-op or no-poll values, so they are
 * never null. They are written with writeParcelable and read back with a non-null assertion.
 */
data class RadioChannelPlug(
    override val title: String,
    override val tagline: String? = null,
    override val description: String,
    override val contentDescription: String?,
    override val navigation: ChannelNavigation,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,
    val id: String,
    val playingNowTitle: String,
    val channelResourceInfo: ChannelResourceInfo,
    val districtChannelInfo: DistrictChannelInfo?,
    val isDistrictChannel: Boolean,
    override val ecommerce: ECommerceUi = NoECommerceUi,
    override val impression: ImpressionableUi = NoImpressionableUi,
    val actualStart: String?,
    val parentChannelId: String? = null,
    val pollIndicator: PollIndicator = PollIndicator.NoActivePoll,
) : ContentPlug, Parcelable {

    /**
     * Writes colorResource first, then logoResource. The Creator reads them in that order because
     * Kotlin evaluates constructor arguments left to right.
     */
    data class ChannelResourceInfo(val colorResource: Int, val logoResource: Int) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(colorResource)
            dest.writeInt(logoResource)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChannelResourceInfo> = Creator()
        }

        class Creator : Parcelable.Creator<ChannelResourceInfo> {
            override fun createFromParcel(parcel: Parcel): ChannelResourceInfo = ChannelResourceInfo(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<ChannelResourceInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns true only when districtChannelInfo is present and its districtsChannel is non-null
     * and non-empty. A null at either level makes the comparison with true fail, so the result is
     * false.
     */
    fun hasDistrictChannels(): Boolean = districtChannelInfo?.districtsChannel?.isNotEmpty() == true

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(tagline)
        parcel.writeString(description)
        parcel.writeString(contentDescription)
        parcel.writeSerializable(navigation)
        // The count is written first so the reader knows how many serializable items follow. An
        // empty list writes 0 and no items.
        parcel.writeInt(webImages.size)
        webImages.forEach { parcel.writeSerializable(it) }
        // A null list writes only the flag 0. An empty list writes 1 and then a size of 0, so null
        // and empty remain distinct after reading.
        if (backdropImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backdropImage.size)
            backdropImage.forEach { parcel.writeSerializable(it) }
        }
        parcel.writeString(id)
        parcel.writeString(playingNowTitle)
        // This value is non-nullable, so it is written inline with no presence flag, and the
        // Creator reads it directly.
        channelResourceInfo.writeToParcel(parcel, flags)
        if (districtChannelInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            districtChannelInfo.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isDistrictChannel) 1 else 0)
        parcel.writeParcelable(ecommerce, flags)
        parcel.writeParcelable(impression, flags)
        parcel.writeString(actualStart)
        parcel.writeString(parentChannelId)
        parcel.writeParcelable(pollIndicator, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RadioChannelPlug> = Creator()
    }

    class Creator : Parcelable.Creator<RadioChannelPlug> {
        override fun createFromParcel(parcel: Parcel): RadioChannelPlug {
            // The non-null assertions match the non-nullable properties. A null string at these
            // positions throws instead of building the object.
            val title = parcel.readString()!!
            val tagline = parcel.readString()
            val description = parcel.readString()!!
            val contentDescription = parcel.readString()
            val navigation = parcel.readSerializable() as ChannelNavigation
            val webImagesSize = parcel.readInt()
            val webImages = mutableListOf<ImageLoader.Image>()
            // Reads exactly webImagesSize items. Each item is cast to ImageLoader.Image, so an
            // item of another type throws ClassCastException.
            repeat(webImagesSize) { webImages.add(parcel.readSerializable() as ImageLoader.Image) }
            // Non-zero marker means a backdrop image list follows
            val hasBackdropImage = parcel.readInt()
            val backdropImage = if (hasBackdropImage != 0) {
                val backdropImageSize = parcel.readInt()
                val backdropImageList = mutableListOf<ImageLoader.Image>()
                repeat(backdropImageSize) { backdropImageList.add(parcel.readSerializable() as ImageLoader.Image) }
                backdropImageList
            } else {
                null
            }
            val id = parcel.readString()!!
            val playingNowTitle = parcel.readString()!!
            val channelResourceInfo = ChannelResourceInfo.CREATOR.createFromParcel(parcel)
            val hasDistrictChannelInfo = parcel.readInt()
            // Mirrors the flag written before districtChannelInfo, and delegates to
            // DistrictChannelInfo's own creator only when the flag is non-zero.
            val districtChannelInfo = if (hasDistrictChannelInfo != 0) DistrictChannelInfo.CREATOR.createFromParcel(parcel) else null
            val isDistrictChannel = parcel.readInt() != 0
            // The class loader of RadioChannelPlug is passed so readParcelable can resolve the
            // concrete subtype that was written.
            val ecommerce = parcel.readParcelable<ECommerceUi>(RadioChannelPlug::class.java.classLoader)!!
            val impression = parcel.readParcelable<ImpressionableUi>(RadioChannelPlug::class.java.classLoader)!!
            val actualStart = parcel.readString()
            val parentChannelId = parcel.readString()
            val pollIndicator = parcel.readParcelable<PollIndicator>(RadioChannelPlug::class.java.classLoader)!!

            return RadioChannelPlug(
                title = title,
                tagline = tagline,
                description = description,
                contentDescription = contentDescription,
                navigation = navigation,
                webImages = webImages,
                backdropImage = backdropImage,
                id = id,
                playingNowTitle = playingNowTitle,
                channelResourceInfo = channelResourceInfo,
                districtChannelInfo = districtChannelInfo,
                isDistrictChannel = isDistrictChannel,
                ecommerce = ecommerce,
                impression = impression,
                actualStart = actualStart,
                parentChannelId = parentChannelId,
                pollIndicator = pollIndicator
            )
        }

        /**
         * The array is sized but filled with nulls, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<RadioChannelPlug?> {
            return arrayOfNulls(size)
        }
    }
}
