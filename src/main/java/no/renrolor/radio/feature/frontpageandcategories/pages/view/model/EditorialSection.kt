/*
 * Describes an editorial section of content plugs for the sections adapter and lets it travel
 * through an Android Parcel. Values are written in a fixed order (id, both enums, title, plug
 * count, then each plug), and createFromParcel reads them back in exactly that order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class EditorialSection(
    override val id: String,
    override val viewType: SectionPageViewType = SectionPageViewType.EDITORIAL_SECTION,
    override val requestType: SectionRequestType = SectionRequestType.DISCOVER,
    val title: String,
    override val plugs: List<ContentPlug>
) : SectionsPlugsAdapterItem {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Enums travel as constant names; valueOf throws IllegalArgumentException on read if a
        // name no longer matches a constant.
        dest.writeString(viewType.name)
        dest.writeString(requestType.name)
        dest.writeString(title)
        // The count goes first so the reader knows how many plugs follow; an empty list writes
        // only 0.
        dest.writeInt(plugs.size)
        plugs.forEach { plug ->
            dest.writeParcelable(plug, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<EditorialSection> {
        override fun createFromParcel(parcel: Parcel): EditorialSection {
            val id = parcel.readString()!!
            val viewType = SectionPageViewType.valueOf(parcel.readString()!!)
            val requestType = SectionRequestType.valueOf(parcel.readString()!!)
            val title = parcel.readString()!!
            val listSize = parcel.readInt()
            val plugList: MutableList<ContentPlug> = ArrayList(listSize)
            repeat(listSize) {
                // EditorialSection's class loader resolves each plug's class, and a null plug
                // throws NullPointerException.
                plugList.add(parcel.readParcelable<ContentPlug>(EditorialSection::class.java.classLoader)!!)
            }
            return EditorialSection(id = id, viewType = viewType, requestType = requestType, title = title, plugs = plugList)
        }

        override fun newArray(size: Int): Array<EditorialSection?> {
            return arrayOfNulls(size)
        }
    }
}
