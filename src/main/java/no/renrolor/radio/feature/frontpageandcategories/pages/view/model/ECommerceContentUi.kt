/*
 * Holds one content item's e-commerce tracking values and moves them through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel handle the same twelve values in the same order,
 * because a Parcel stores no field names and any mismatch shifts every later read.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class ECommerceContentUi(
        val seriesId: String?,
        val id: String,
        val position: Int,
        val name: String,
        val brand: String,
        val list: String,
        val variant: String,
        val category: String,
        val dimension37: String?,
        val dimension38: String?,
        val dimension39: String?,
        val dimension42: String? = null,
) : ECommerceUi() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so seriesId and the dimension fields are written as they are,
        // and dimension42 is written even when it keeps its default null.
        dest.writeString(seriesId)
        dest.writeString(id)
        dest.writeInt(position)
        dest.writeString(name)
        dest.writeString(brand)
        dest.writeString(list)
        dest.writeString(variant)
        dest.writeString(category)
        dest.writeString(dimension37)
        dest.writeString(dimension38)
        dest.writeString(dimension39)
        dest.writeString(dimension42)
    }

    companion object CREATOR : Parcelable.Creator<ECommerceContentUi> {
        override fun createFromParcel(parcel: Parcel): ECommerceContentUi {
            // Arguments are filled in write order; id, name, brand, list, variant and category are
            // read with !!, so a null in any of them throws NullPointerException.
            return ECommerceContentUi(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ECommerceContentUi?> {
            return arrayOfNulls(size)
        }
    }


}
