/*
 * Holds a front-page section of sidekick logo plugs and copies it across a Parcel by hand, with
 * the reader taking fields in the same order the writer wrote them. The section type is stored as
 * its enum name. The plugs are stored as a count followed by each plug as a Parcelable.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class AtomicSidekickLogoSectionUiModel(
    override val title: String,
    override val recommendationId: String,
    override val sectionIndex: Int,
    override val id: String,
    override val type: ViewType = ViewType.SIDEKICKLOGO_SECTION,
    override val plugs: List<IncludedPlug>,
) : Section, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(recommendationId)
        dest.writeInt(sectionIndex)
        dest.writeString(id)
        // Storing the name ties the parcel to the constant names; on reading, valueOf throws
        // IllegalArgumentException if the name matches no ViewType constant.
        dest.writeString(type.name)
        dest.writeInt(plugs.size)
        plugs.forEach {
            // writeParcelable stores each plug's class, so the reader can recreate each concrete
            // IncludedPlug type through the class loader.
            dest.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AtomicSidekickLogoSectionUiModel> {
            // Each !! assumes the string was written non-null, which holds because these
            // properties are non-null types.
            override fun createFromParcel(parcel: Parcel) = AtomicSidekickLogoSectionUiModel(
                title = parcel.readString()!!,
                recommendationId = parcel.readString()!!,
                sectionIndex = parcel.readInt(),
                id = parcel.readString()!!,
                type = ViewType.valueOf(parcel.readString()!!),
                plugs = MutableList(parcel.readInt()) {
                    // The lambda runs once per counted plug, in write order, and a null result
                    // fails at the !!.
                    parcel.readParcelable(AtomicSidekickLogoSectionUiModel::class.java.classLoader)!!
                },
            )

            override fun newArray(size: Int): Array<AtomicSidekickLogoSectionUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
