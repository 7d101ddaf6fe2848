/*
 * A singleton badge type with no data, parcelled as one int.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

object NoBadge : BadgeType(), Parcelable {

    @JvmField
    val CREATOR = object : Parcelable.Creator<NoBadge> {
        override fun createFromParcel(parcel: Parcel): NoBadge {
            // Reads and discards the int that writeToParcel wrote, so later reads from the same
            // parcel stay aligned, and then returns the singleton itself.
            parcel.readInt()
            return NoBadge
        }

        override fun newArray(size: Int): Array<NoBadge?> {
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
