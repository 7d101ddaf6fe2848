/*
 * Holds a section id with an optional index and name, written to a Parcel in the order the Parcel
 * constructor reads them back.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class ImpressionableSectionUi(
    val id: String,
    val index: Long? = null,
    val name: String? = null,
) : Parcelable {
    /**
     * A 0 marker gives a null index and no Long is read; a 1 marker reads the Long after it, so an
     * index of 5 is written as 1 and then 5.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (index == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(index)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImpressionableSectionUi> {
        override fun createFromParcel(parcel: Parcel): ImpressionableSectionUi {
            return ImpressionableSectionUi(parcel)
        }

        override fun newArray(size: Int): Array<ImpressionableSectionUi?> {
            return arrayOfNulls(size)
        }
    }
}
