/*
 * Section adapter item that groups category plugs, with a fixed default id and CATEGORY view and
 * request types. It parcels id, both enum names, the plug count and then each plug as a
 * Parcelable, and the parcel constructor reads them back in that same order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class CategorySection(
    override val id: String = "CATEGORY_SECTION_ID",
    override val viewType: SectionPageViewType = SectionPageViewType.CATEGORY,
    override val requestType: SectionRequestType = SectionRequestType.CATEGORY,
    override val plugs: List<ContentPlug>,
) : SectionsPlugsAdapterItem, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        SectionPageViewType.valueOf(parcel.readString()!!),
        SectionRequestType.valueOf(parcel.readString()!!),
        mutableListOf<ContentPlug>().apply {
            for (i in 0 until parcel.readInt()) {
                // readParcelable rebuilds each plug from the class name stored by writeParcelable,
                // so a list mixing plug types keeps each concrete type.
                add(parcel.readParcelable(CategorySection::class.java.classLoader)!!)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(viewType.name)
        parcel.writeString(requestType.name)
        parcel.writeInt(plugs.size)
        plugs.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategorySection> {
        override fun createFromParcel(parcel: Parcel): CategorySection {
            return CategorySection(parcel)
        }

        override fun newArray(size: Int): Array<CategorySection?> {
            return arrayOfNulls(size)
        }
    }
}
