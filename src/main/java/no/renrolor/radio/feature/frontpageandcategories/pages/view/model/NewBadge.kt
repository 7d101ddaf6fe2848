/*
 * A badge type that carries an accessibility value and is parcelled as that single string.
 * createFromParcel reads the string back and throws if it is null, so writeToParcel and the
 * creator must keep the same one-field layout.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class NewBadge(val accessibilityValue: String) : BadgeType(), Parcelable {

    companion object CREATOR : Parcelable.Creator<NewBadge> {
        override fun createFromParcel(parcel: Parcel): NewBadge {
            return NewBadge(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NewBadge?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessibilityValue)
    }
}
