/*
 * Represents a squared section of plugs as a data class that Android can write to and read from a
 * Parcel. writeToParcel and Creator.createFromParcel form a matched pair, one writing the fields
 * in sequence and the other reading them back in that identical sequence to produce an equal copy.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class AtomicSquaredSectionUiModel(
    override val title: String,
    override val recommendationId: String,
    override val sectionIndex: Int,
    override val id: String,
    override val type: ViewType = ViewType.SQUARED_SECTION,
    override val plugs: List<IncludedPlug>
) : Section, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtomicSquaredSectionUiModel> = Creator()
    }

    class Creator : Parcelable.Creator<AtomicSquaredSectionUiModel> {
        override fun createFromParcel(parcel: Parcel): AtomicSquaredSectionUiModel {
            val title = parcel.readString()!!
            val recommendationId = parcel.readString()!!
            val sectionIndex = parcel.readInt()
            val id = parcel.readString()!!
            val type = ViewType.valueOf(parcel.readString()!!)
            val plugsSize = parcel.readInt()
            // Capacity is set from the stored count, so the list holds every plug without growing
            // while they are read.
            val plugs = ArrayList<IncludedPlug?>(plugsSize)
            
            for (i in 0 until plugsSize) {
                plugs.add(parcel.readParcelable<IncludedPlug>(AtomicSquaredSectionUiModel::class.java.classLoader))
            }
            
            // The list is built with a nullable element type to match readParcelable's return,
            // then cast to the non-null list type the constructor expects.
            @Suppress("UNCHECKED_CAST")
            return AtomicSquaredSectionUiModel(
                title = title,
                recommendationId = recommendationId,
                sectionIndex = sectionIndex,
                id = id,
                type = type,
                plugs = plugs as List<IncludedPlug>
            )
        }

        /**
         * Android calls this to allocate typed arrays of the model; the slots start out null.
         */
        override fun newArray(size: Int): Array<AtomicSquaredSectionUiModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 reports that no special objects such as file descriptors are flattened into the
     * parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(recommendationId)
        dest.writeInt(sectionIndex)
        dest.writeString(id)
        dest.writeString(type.name)
        dest.writeInt(plugs.size)
        // Each plug is written through its own Parcelable implementation, and the same flags are
        // passed down to it.
        for (plug in plugs) {
            dest.writeParcelable(plug, flags)
        }
    }
}
