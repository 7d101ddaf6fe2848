/*
 * Holds only a plug's id, reference and action, the same first three fields Content writes, with
 * no content attached. The fields are parcelled in that order and read back in it.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.repositories.pages.atomic.Action

data class Error(
    override val plugId: String,
    override val plugRef: String,
    override val action: Action
) : IncludedPlug, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(plugId)
        dest.writeString(plugRef)
        // The enum travels as its name, and valueOf restores it on read.
        dest.writeString(action.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Error> {
        override fun createFromParcel(parcel: Parcel) = Error(
            parcel.readString()!!,
            parcel.readString()!!,
            Action.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<Error?> {
            return arrayOfNulls(size)
        }
    }
}
