/*
 * Lists the ways an upcoming item can be labelled: starting within thirty minutes, starting later
 * than that, tomorrow, or on a given weekday later this week. Each case writes itself to a Parcel
 * by hand. The three objects hold no data, so each writes one marker int that its creator reads
 * and drops, keeping reads in step with writes. Only ComingLaterThisWeek stores a value, and it
 * stores the weekday as its name string.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

sealed interface LiveStatus : Parcelable {
    object StartingInUnderThirtyMinutes : LiveStatus {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StartingInUnderThirtyMinutes> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The placeholder int must be both written and read. If either side were dropped
            // alone, every later read from a shared parcel would be shifted.
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<StartingInUnderThirtyMinutes> {
            override fun createFromParcel(parcel: Parcel): StartingInUnderThirtyMinutes {
                @Suppress("UNUSED_VARIABLE")
                val ignore = parcel.readInt()
                return StartingInUnderThirtyMinutes
            }

            override fun newArray(size: Int): Array<StartingInUnderThirtyMinutes?> = arrayOfNulls(size)
        }
    }

    object StartingInOverThirtyMinutes : LiveStatus {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StartingInOverThirtyMinutes> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This object uses the same marker scheme as StartingInUnderThirtyMinutes.
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<StartingInOverThirtyMinutes> {
            override fun createFromParcel(parcel: Parcel): StartingInOverThirtyMinutes {
                @Suppress("UNUSED_VARIABLE")
                val ignore = parcel.readInt()
                return StartingInOverThirtyMinutes
            }

            override fun newArray(size: Int): Array<StartingInOverThirtyMinutes?> = arrayOfNulls(size)
        }
    }

    object ComingTomorrow : LiveStatus {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ComingTomorrow> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The marker is written here and read back in this object's creator below.
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<ComingTomorrow> {
            override fun createFromParcel(parcel: Parcel): ComingTomorrow {
                @Suppress("UNUSED_VARIABLE")
                val ignore = parcel.readInt()
                return ComingTomorrow
            }

            override fun newArray(size: Int): Array<ComingTomorrow?> = arrayOfNulls(size)
        }
    }

    data class ComingLaterThisWeek(
        val dayOfWeek: DayOfWeek,
    ) : LiveStatus {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The weekday is stored by name, not position, so the string read back must match a
            // DayOfWeek constant.
            dest.writeString(dayOfWeek.name)
        }

        class Creator : Parcelable.Creator<ComingLaterThisWeek> {
            override fun createFromParcel(parcel: Parcel): ComingLaterThisWeek = ComingLaterThisWeek(
                DayOfWeek.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<ComingLaterThisWeek?> = arrayOfNulls(size)
        }

        companion object {
            /**
             * The companion gives this data class the static CREATOR field that Android looks for.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ComingLaterThisWeek> = Creator()
        }
    }
}
