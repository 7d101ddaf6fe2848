/*
 * Models a section of squared-logo plugs as a parcelable data class, letting it cross an Android
 * Parcel boundary. writeToParcel writes a header of strings and ints followed by a length-prefixed
 * run of plugs. The Creator rebuilds an identical instance by reading the same sequence, so both
 * sides depend on one agreed field order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class AtomicSquaredLogoSectionUiModel(
    override val title: String,
    override val recommendationId: String,
    override val sectionIndex: Int,
    override val id: String,
    override val type: ViewType = ViewType.SQUARED_LOGO_SECTION,
    override val plugs: List<IncludedPlug>
) : Section, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtomicSquaredLogoSectionUiModel> = Creator()
    }

    class Creator : Parcelable.Creator<AtomicSquaredLogoSectionUiModel> {
        override fun createFromParcel(parcel: Parcel): AtomicSquaredLogoSectionUiModel {
            // Each readString is forced non-null with !!, so a parcel holding null at any of these
            // positions throws NullPointerException instead of building the model.
            val title = parcel.readString()!!
            val recommendationId = parcel.readString()!!
            val sectionIndex = parcel.readInt()
            val id = parcel.readString()!!
            // The stored name is restored here, so a type other than the constructor default
            // survives the round trip unchanged.
            val type = ViewType.valueOf(parcel.readString()!!)
            val plugsSize = parcel.readInt()
            val plugs = ArrayList<IncludedPlug?>(plugsSize)
            
            for (i in 0 until plugsSize) {
                // Passing this class's loader lets readParcelable resolve the concrete
                // IncludedPlug class while it reads each entry.
                plugs.add(parcel.readParcelable<IncludedPlug>(AtomicSquaredLogoSectionUiModel::class.java.classLoader))
            }
            
            @Suppress("UNCHECKED_CAST")
            return AtomicSquaredLogoSectionUiModel(
                title = title,
                recommendationId = recommendationId,
                sectionIndex = sectionIndex,
                id = id,
                type = type,
                plugs = plugs as List<IncludedPlug>
            )
        }

        override fun newArray(size: Int): Array<AtomicSquaredLogoSectionUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(recommendationId)
        dest.writeInt(sectionIndex)
        dest.writeString(id)
        dest.writeString(type.name)
        // Writing the size first lets the reader know when to stop; with no plugs only a 0 is
        // written and the read loop never runs.
        dest.writeInt(plugs.size)
        for (plug in plugs) {
            dest.writeParcelable(plug, flags)
        }
    }
}
