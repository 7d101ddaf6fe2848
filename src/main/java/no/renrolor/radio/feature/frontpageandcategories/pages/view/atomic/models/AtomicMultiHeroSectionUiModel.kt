/*
 * Describes a multi-hero section, with its title, recommendation id, index, id, view type and
 * plugs, and flattens it to a Parcel and back. The constructor takes its arguments by position in
 * the same order writeToParcel writes them, so reordering either side breaks the round trip. The
 * view type is stored by enum name and restored with valueOf. Plugs are written as a size followed
 * by each Parcelable.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class AtomicMultiHeroSectionUiModel(
    override val title: String,
    override val recommendationId: String,
    override val sectionIndex: Int,
    override val id: String,
    override val type: ViewType = ViewType.MULTIHERO_SECTION,
    override val plugs: List<IncludedPlug>
) : Section, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        ViewType.valueOf(parcel.readString()!!),
        mutableListOf<IncludedPlug>().apply {
            // Each plug read back is asserted non-null, and a stored size of 3 reads three plugs.
            repeat(parcel.readInt()) { add(parcel.readParcelable(AtomicMultiHeroSectionUiModel::class.java.classLoader)!!) }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(recommendationId)
        parcel.writeInt(sectionIndex)
        parcel.writeString(id)
        // ViewType.valueOf throws on read if this name no longer matches an enum constant.
        parcel.writeString(type.name)
        parcel.writeInt(plugs.count())
        plugs.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AtomicMultiHeroSectionUiModel> {
        override fun createFromParcel(parcel: Parcel): AtomicMultiHeroSectionUiModel {
            return AtomicMultiHeroSectionUiModel(parcel)
        }

        override fun newArray(size: Int): Array<AtomicMultiHeroSectionUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
