/*
 * Says whether content is live now or scheduled for later, and writes each case to a Parcel by
 * hand.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

sealed interface LiveState : Parcelable {
    object CurrentlyLive : LiveState {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentlyLive> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The 1 carries no data. createFromParcel reads it back and drops it, so writer and
            // reader use the same bytes.
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<CurrentlyLive> {
            override fun createFromParcel(parcel: Parcel): CurrentlyLive {
                @Suppress("UNUSED_VARIABLE")
                val ignore = parcel.readInt()
                return CurrentlyLive
            }

            override fun newArray(size: Int): Array<CurrentlyLive?> = arrayOfNulls(size)
        }
    }

    data class Scheduled(
        val startTime: Long,
        val liveStatus: LiveStatus,
    ) : LiveState {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The start time goes first as a long, then the nested LiveStatus, in the same order
            // that Creator reads them.
            dest.writeLong(startTime)
            dest.writeParcelable(liveStatus, flags)
        }

        class Creator : Parcelable.Creator<Scheduled> {
            override fun createFromParcel(parcel: Parcel): Scheduled = Scheduled(
                parcel.readLong(),
                parcel.readParcelable<LiveStatus>(Scheduled::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<Scheduled?> = arrayOfNulls(size)
        }

        companion object {
            /**
             * CurrentlyLive keeps CREATOR on the object itself, but this data class needs a
             * companion to hold a static CREATOR.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Scheduled> = Creator()
        }
    }
}
