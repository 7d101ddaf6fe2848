/*
 * A favourite-source marker that can be parcelled and carries no data. One int is written and then
 * read back, and the same singleton is always returned.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

object FavouriteConsumed : PagesFavouriteSource() {
    @JvmField
    val CREATOR: Parcelable.Creator<FavouriteConsumed> = Creator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<FavouriteConsumed> {
        override fun createFromParcel(parcel: Parcel): FavouriteConsumed {
            // Reading the int keeps the parcel position in step with what writeToParcel wrote.
            parcel.readInt()
            return FavouriteConsumed
        }

        override fun newArray(size: Int): Array<FavouriteConsumed?> {
            return arrayOfNulls(size)
        }
    }
}
