/*
 * Two cases for whether a series has an active poll, each flattened to a Parcel through its own
 * CREATOR. ActivePoll writes four strings, and only message may be null. NoActivePoll writes a
 * single int marker that its creator reads and discards, so a reader's position moves just as it
 * did on write.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

sealed class PollIndicator : Parcelable {
    data class ActivePoll(
        val seriesId: String,
        val id: String,
        val message: String?,
        val mediaId: String,
    ) : PollIndicator() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // Strings are written in constructor order, and createFromParcel reads them back
            // positionally.
            dest.writeString(seriesId)
            dest.writeString(id)
            dest.writeString(message)
            dest.writeString(mediaId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ActivePoll> {
                override fun createFromParcel(parcel: Parcel): ActivePoll =
                    ActivePoll(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                    )

                override fun newArray(size: Int): Array<ActivePoll?> = arrayOfNulls(size)
            }
        }
    }

    object NoActivePoll : PollIndicator() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The 1 is only a marker, so this case takes up space in the parcel.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoActivePoll> {
            override fun createFromParcel(parcel: Parcel): NoActivePoll {
                // The marker is consumed so that anything written after this object is read from
                // the right position.
                parcel.readInt()
                // The singleton is returned rather than a new instance, so identity checks against
                // NoActivePoll still hold.
                return NoActivePoll
            }

            override fun newArray(size: Int): Array<NoActivePoll?> = arrayOfNulls(size)
        }
    }
}
