/*
 * Holds one analytics product and converts it to and from an Android Parcel, field by field in
 * declaration order; the nested Creator rebuilds instances and the static CREATOR hands that
 * Creator to the platform.
 */
package no.renrolor.radio.library.analytics.ecommerce.model

import android.os.Parcel
import android.os.Parcelable

data class EcommerceProduct(
    val id: String,
    val name: String,
    val brand: String,
    val list: String,
    val position: Int,
    val variant: String,
    val category: String? = null,
    val dimension37: String? = null,
    val dimension38: String? = null,
    val dimension39: String? = null,
    val dimension42: String? = null
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must stay identical to the read order in createFromParcel; position is the only
     * int, and category and the four dimensions may be null.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(brand)
        parcel.writeString(list)
        parcel.writeInt(position)
        parcel.writeString(variant)
        parcel.writeString(category)
        parcel.writeString(dimension37)
        parcel.writeString(dimension38)
        parcel.writeString(dimension39)
        parcel.writeString(dimension42)
    }

    class Creator : Parcelable.Creator<EcommerceProduct> {
        /**
         * The !! on the first six strings holds because those fields are non-null types, so
         * writeToParcel never writes null there.
         */
        override fun createFromParcel(parcel: Parcel) =
            EcommerceProduct(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<EcommerceProduct?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcommerceProduct> = Creator()
    }
}
