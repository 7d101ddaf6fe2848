/*
 * Holds a plug's id, reference, action and its resolved content, and parcels them in a fixed
 * order. All four fields are required, and the reader asserts each one with !!.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.repositories.pages.atomic.Action

data class Content(
    override val plugId: String,
    override val plugRef: String,
    override val action: Action,
    val plugContent: AtomicContentPlug
) : IncludedPlug, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(plugId)
        dest.writeString(plugRef)
        // The action is stored by its enum name and rebuilt with valueOf, so a name with no
        // matching constant throws IllegalArgumentException.
        dest.writeString(action.name)
        dest.writeParcelable(plugContent, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Content> {
        /**
         * Reads run in the same order as the writes above: id, ref, action name, then the nested
         * content.
         */
        override fun createFromParcel(parcel: Parcel) = Content(
            parcel.readString()!!,
            parcel.readString()!!,
            Action.valueOf(parcel.readString()!!),
            parcel.readParcelable<AtomicContentPlug>(Content::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }
}
