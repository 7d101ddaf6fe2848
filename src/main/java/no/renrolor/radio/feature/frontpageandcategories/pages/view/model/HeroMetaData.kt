/*
 * Holds a hero's optional duration, its type and an optional channel title, written to a Parcel in
 * the order the Parcel constructor reads them back.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class HeroMetaData(val durationMs: Long?, val heroType: HeroType, val channelTitle: String?) : Parcelable {

    constructor(parcel: Parcel) : this(if (parcel.readInt() == 0) null else parcel.readLong(),
        HeroType.valueOf(parcel.readString()!!),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Long is written as a 0 or 1 marker, with the value following only after 1;
        // the constructor reads the marker first.
        if (durationMs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(durationMs)
        }
        parcel.writeString(heroType.name)
        parcel.writeString(channelTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeroMetaData> {
        override fun createFromParcel(parcel: Parcel): HeroMetaData {
            return HeroMetaData(parcel)
        }

        override fun newArray(size: Int): Array<HeroMetaData?> {
            return arrayOfNulls(size)
        }
    }

}
