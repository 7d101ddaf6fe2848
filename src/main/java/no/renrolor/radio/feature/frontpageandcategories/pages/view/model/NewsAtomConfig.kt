/*
 * Holds a title, a list of ids to play next and an optional image, written to a Parcel as string,
 * string list, string and read back in that order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class NewsAtomConfig(
    val title: String,
    val playNextIds: List<String>,
    val playNextImage: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(playNextIds)
        parcel.writeString(playNextImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsAtomConfig> {
        override fun createFromParcel(parcel: Parcel): NewsAtomConfig {
            return NewsAtomConfig(parcel)
        }

        override fun newArray(size: Int): Array<NewsAtomConfig?> {
            return arrayOfNulls(size)
        }
    }
}
