/*
 * Implements IncludedPlug as a hand-written Parcelable: three strings are written and read back in
 * the same order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

import no.renrolor.radio.library.repositories.pages.atomic.Action

data class Reference(
    override val plugRef: String,
    override val plugId: String,
    override val action: Action,
) : IncludedPlug {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(plugRef)
        dest.writeString(plugId)
        // Stored by name; valueOf restores it and throws if the name is not an Action constant.
        dest.writeString(action.name)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Reference> {
                override fun createFromParcel(parcel: Parcel) =
                    Reference(
                        plugRef = parcel.readString()!!,
                        plugId = parcel.readString()!!,
                        action = Action.valueOf(parcel.readString()!!),
                    )

                override fun newArray(size: Int) = arrayOfNulls<Reference>(size)
            }
    }
}
