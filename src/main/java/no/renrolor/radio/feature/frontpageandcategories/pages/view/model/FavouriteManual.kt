/*
 * A singleton favourite-source marker with no state of its own. Parcelling writes a single int,
 * and unparcelling reads it and hands back this same object.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

object FavouriteManual : PagesFavouriteSource() {
    @JvmField
    val CREATOR: Parcelable.Creator<FavouriteManual> = Creator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<FavouriteManual> {
        override fun createFromParcel(parcel: Parcel): FavouriteManual {
            // The value is ignored, but it is read so that later reads stay aligned.
            parcel.readInt()
            return FavouriteManual
        }

        override fun newArray(size: Int): Array<FavouriteManual?> {
            return arrayOfNulls(size)
        }
    }
}
