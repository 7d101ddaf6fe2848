/*
 * A singleton e-commerce UI state with no data, parcelled as one int. createFromParcel consumes
 * that int without checking it and returns the same object, so unparcelling never yields a second
 * instance.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

object NoECommerceUi : ECommerceUi(), Parcelable {

    @JvmField
    val CREATOR = object : Parcelable.Creator<NoECommerceUi> {
        override fun createFromParcel(parcel: Parcel): NoECommerceUi {
            parcel.readInt()
            return NoECommerceUi
        }

        override fun newArray(size: Int): Array<NoECommerceUi?> {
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
