/*
 * Describes the search category section of a sectioned page and parcels it by hand. The writer
 * stores enums by name and puts the optional request type behind a presence int. The Creator reads
 * the same order back and turns the names into enum values with valueOf. Plugs are written one by
 * one after their count.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class SearchCategorySection(
    override val id: String = "SEARCH_CATEGORY_SECTION_ID",
    override val viewType: SectionPageViewType = SectionPageViewType.SEARCH_CATEGORY_SECTION,
    override val requestType: SectionRequestType? = null,
    override val plugs: List<ContentPlug>,
): SectionsPlugsAdapterItem, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The enum is stored by name, so renaming a constant makes stored names unreadable.
        // valueOf throws IllegalArgumentException on an unknown name.
        dest.writeString(viewType.name)
        // Presence flag: 0 when there is no request type
        if (requestType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(requestType.name)
        }
        dest.writeInt(plugs.size)
        plugs.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<SearchCategorySection> {
        override fun createFromParcel(parcel: Parcel): SearchCategorySection {
            val id = parcel.readString() as String
            val pageViewType = SectionPageViewType.valueOf(parcel.readString() as String)
            // A flag of 0 means absent. Any other value means a request-type name follows.
            val requestType: SectionRequestType? = if (parcel.readInt() == 0) null else SectionRequestType.valueOf(parcel.readString() as String)
            val plugSize = parcel.readInt()
            val plugs = ArrayList<ContentPlug>(plugSize)
            for (index in 0 until plugSize) {
                // Each plug is read with this class's loader and asserted non-null, so a null
                // entry throws instead of adding a null plug.
                plugs.add(parcel.readParcelable(SearchCategorySection::class.java.classLoader)!!)
            }
            return SearchCategorySection(
                id = id,
                viewType = pageViewType,
                requestType = requestType,
                plugs = plugs,
            )
        }

        override fun newArray(size: Int): Array<SearchCategorySection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchCategorySection> = Creator()
    }
}
