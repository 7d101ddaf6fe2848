/*
 * Parcels a category's optional display name and optional navigation target. Both fields may be
 * null: the string is written with writeString and the target as Serializable, and the reader
 * casts to Navigation?, so null values come back as null.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.library.navigation.Navigation

data class Category(
    val displayName: String?,
    val categoryNavigation: Navigation?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeSerializable(categoryNavigation)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel) = Category(
            parcel.readString(),
            parcel.readSerializable() as Navigation?
        )

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
