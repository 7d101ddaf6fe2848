/*
 * Holds a content id with an optional kind and source, written to a Parcel as three strings in the
 * order the Parcel constructor reads them.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class ImpressionableContentUi(
    val id: String,
    val kind: String? = null,
    val source: String? = null,
) : Parcelable {
    /**
     * The id is read with a non-null assertion, so a parcel whose first string is null throws
     * here; kind and source may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(kind)
        parcel.writeString(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImpressionableContentUi> {
        override fun createFromParcel(parcel: Parcel): ImpressionableContentUi {
            return ImpressionableContentUi(parcel)
        }

        override fun newArray(size: Int): Array<ImpressionableContentUi?> {
            return arrayOfNulls(size)
        }
    }
}
