/*
 * A parcelable pairing of a list of district channel plugs with an optional selected one. Each
 * plug is written without a class name, so the reader uses RadioChannelPlug.CREATOR directly and
 * must keep the same order: list size, plugs, then a presence flag and the selected plug.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class DistrictChannelInfo(
    val districtsChannel: List<RadioChannelPlug>,
    val selectedDistrictChannel: RadioChannelPlug? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DistrictChannelInfo> {
            override fun createFromParcel(source: Parcel) = DistrictChannelInfo(source)
            override fun newArray(size: Int) = arrayOfNulls<DistrictChannelInfo>(size)
        }
    }

    /**
     * The list is rebuilt from the size prefix, and a 0 flag yields a null selection without
     * reading further.
     */
    private constructor(source: Parcel) : this(
        List(source.readInt()) { RadioChannelPlug.CREATOR.createFromParcel(source) },
        source.readInt().takeIf { it != 0 }?.let { RadioChannelPlug.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(districtsChannel.size)
        districtsChannel.forEach {
            it.writeToParcel(dest, flags)
        }
        // A flag of 0 means nothing follows for the selection.
        dest.writeInt(selectedDistrictChannel?.let { 1 } ?: 0)
        if (selectedDistrictChannel != null) {
            selectedDistrictChannel.writeToParcel(dest, flags)
        }
    }
}
