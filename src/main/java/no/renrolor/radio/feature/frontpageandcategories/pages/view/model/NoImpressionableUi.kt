/*
 * A singleton ImpressionableUi with no data. writeToParcel writes one int, and createFromParcel
 * must read it back, or the next value read from a shared parcel would start one int too early.
 * The same object is always returned.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

object NoImpressionableUi : ImpressionableUi, Parcelable {

    @JvmField
    val CREATOR = object : Parcelable.Creator<NoImpressionableUi> {
        override fun createFromParcel(parcel: Parcel): NoImpressionableUi {
            parcel.readInt()
            return NoImpressionableUi
        }

        override fun newArray(size: Int): Array<NoImpressionableUi?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
