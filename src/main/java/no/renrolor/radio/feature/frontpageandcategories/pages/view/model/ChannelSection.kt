/*
 * Holds a live-channel section with its ordered list of channel plugs and a flag for changed
 * order, and moves it through an Android Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class ChannelSection(
    override val id: String = "LIVE_CHANNELS_SECTION_ID",
    override val viewType: SectionPageViewType = SectionPageViewType.LIVE_CHANNEL,
    override val requestType: SectionRequestType = SectionRequestType.CHANNEL,
    val orderHasChanged: Boolean,
    override val plugs: List<RadioChannelPlug>,
) : SectionsPlugsAdapterItem, Parcelable {

    /**
     * Reads fields in write order; the plug count comes right before the plugs, so a count of 3
     * reads three RadioChannelPlug records.
     */
    constructor(parcel: Parcel) : this(id = parcel.readString()!!,
        viewType = SectionPageViewType.valueOf(parcel.readString()!!),
        requestType = SectionRequestType.valueOf(parcel.readString()!!),
        orderHasChanged = parcel.readInt() != 0,
        plugs = mutableListOf<RadioChannelPlug>().apply { repeat(parcel.readInt()) { add(RadioChannelPlug.CREATOR.createFromParcel(parcel)) } })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(viewType.name)
        parcel.writeString(requestType.name)
        // The Boolean is written as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (orderHasChanged) 1 else 0)
        parcel.writeInt(plugs.size)
        plugs.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ChannelSection> {
        override fun createFromParcel(parcel: Parcel): ChannelSection = ChannelSection(parcel)

        override fun newArray(size: Int): Array<ChannelSection?> = arrayOfNulls(size)
    }

}
