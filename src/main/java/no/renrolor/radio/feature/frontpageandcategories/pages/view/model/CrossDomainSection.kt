/*
 * CrossDomainSection groups cross-domain plugs under a title as one adapter item, with fixed
 * defaults for id, view type and request type. It parcels itself in the same field order that its
 * Parcel constructor reads back. The plug list is written as a count followed by each plug as a
 * Parcelable, so each plug's own writeToParcel and CREATOR handle the nested fields.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class CrossDomainSection(
    override val id: String = "CROSS_DOMAIN_SECTION_ID",
    override val viewType: SectionPageViewType = SectionPageViewType.CROSS_DOMAIN_SECTION,
    override val requestType: SectionRequestType = SectionRequestType.CROSS_DOMAIN,
    override val plugs: List<CrossDomainPlug>,
    val title: String
) : SectionsPlugsAdapterItem, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        SectionPageViewType.valueOf(parcel.readString()!!),
        SectionRequestType.valueOf(parcel.readString()!!),
        ArrayList<CrossDomainPlug>().apply {
            (1..parcel.readInt()).forEach { _ ->
                add(parcel.readParcelable(CrossDomainSection::class.java.classLoader)!!)
            }
        },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Both enums are stored by name and decoded with valueOf, which throws for an unknown
        // name.
        parcel.writeString(viewType.name)
        parcel.writeString(requestType.name)
        parcel.writeInt(plugs.size)
        for (element in plugs)
            parcel.writeParcelable(element, flags)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrossDomainSection> {
        override fun createFromParcel(parcel: Parcel): CrossDomainSection {
            return CrossDomainSection(parcel)
        }

        override fun newArray(size: Int): Array<CrossDomainSection?> {
            return arrayOfNulls(size)
        }
    }
}
