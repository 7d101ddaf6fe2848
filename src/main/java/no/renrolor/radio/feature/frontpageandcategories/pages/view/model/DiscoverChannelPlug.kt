/*
 * A parcelable model for one plug on the discover channel page, holding the shared content plug
 * fields plus a content id, series title, live state and poll indicator. The private Parcel
 * constructor must read every field in exactly the order writeToParcel writes it, or later fields
 * get misread. CREATOR sends unparcelling through that constructor. The nullable backdrop list is
 * written as a presence flag, then a size, then the items.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.style.view.ImageLoader

/**
 * Discover channel page uses an extended ContentPlug with extra info were needed (like series title)
 */

data class DiscoverChannelPlug(
    override val title: String?,
    override val tagline: String? = null,
    override val description: String?,
    override val contentDescription: String?,
    override val navigation: Navigation,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,

    override val playState: PlayState,
    override val playableNavigation: PlayableToggleNavigation,
    override val isPlayable: Boolean,
    override val ecommerce: ECommerceUi,
    override val impression: ImpressionableUi,
    override val longPressNavigation: Navigation,

    val contentId: String,
    val seriesTitle: String?,
    val live: LiveState,
    val pollIndicator: PollIndicator = PollIndicator.NoActivePoll
) : PlayableContentPlug,
    ContentPlug,
    LongPressablePlug,
    Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverChannelPlug> {
            override fun createFromParcel(source: Parcel) = DiscoverChannelPlug(source)
            override fun newArray(size: Int) = arrayOfNulls<DiscoverChannelPlug>(size)
        }
    }

    /**
     * The non-null asserts mean a parcel holding null for contentId, ecommerce, impression, live
     * or pollIndicator makes this constructor throw rather than build a plug.
     */
    private constructor(source: Parcel) : this(
        title = source.readString(),
        tagline = source.readString(),
        description = source.readString(),
        contentDescription = source.readString(),
        navigation = source.readSerializable() as Navigation,
        webImages = List(source.readInt()) { source.readSerializable() as ImageLoader.Image },
        backdropImage = source.readInt().takeIf { it != 0 }?.let {
            // For example, flag 1 then size 2 reads two images, and flag 0 gives null without
            // reading any size.
            List(source.readInt()) { source.readSerializable() as ImageLoader.Image }
        },
        playState = PlayState.CREATOR.createFromParcel(source),
        playableNavigation = source.readSerializable() as PlayableToggleNavigation,
        isPlayable = source.readInt() != 0,
        ecommerce = source.readParcelable(DiscoverChannelPlug::class.java.classLoader)!!,
        impression = source.readParcelable(DiscoverChannelPlug::class.java.classLoader)!!,
        longPressNavigation = source.readSerializable() as Navigation,
        contentId = source.readString()!!,
        seriesTitle = source.readString(),
        live = source.readParcelable(DiscoverChannelPlug::class.java.classLoader)!!,
        pollIndicator = source.readParcelable(DiscoverChannelPlug::class.java.classLoader)!!
    )

    /**
     * Returning 0 declares that no file descriptors are among the parcelled contents.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(tagline)
        dest.writeString(description)
        dest.writeString(contentDescription)
        dest.writeSerializable(navigation)
        // The size prefix lets the constructor build a list of exactly that length, so an empty
        // list writes just 0.
        dest.writeInt(webImages.size)
        webImages.forEach(dest::writeSerializable)
        // The flag is 1 whenever the list is non-null, even if empty, so null and empty still
        // differ after unparcelling.
        dest.writeInt(backdropImage?.let { 1 } ?: 0)
        if (backdropImage != null) {
            dest.writeInt(backdropImage.size)
            backdropImage.forEach(dest::writeSerializable)
        }
        // PlayState is written without a class name, so the reader must call PlayState.CREATOR
        // directly rather than readParcelable.
        playState.writeToParcel(dest, flags)
        dest.writeSerializable(playableNavigation)
        // The boolean travels as 1 or 0, and the constructor reads any non-zero value as true.
        dest.writeInt(if (isPlayable) 1 else 0)
        // writeParcelable stores the class name, so readParcelable can rebuild the concrete type
        // with the class loader.
        dest.writeParcelable(ecommerce, flags)
        dest.writeParcelable(impression, flags)
        dest.writeSerializable(longPressNavigation)
        dest.writeString(contentId)
        dest.writeString(seriesTitle)
        dest.writeParcelable(live, flags)
        dest.writeParcelable(pollIndicator, flags)
    }
}
