/*
 * Describes the search history section of a page, with a fixed default id and view type and a list
 * of content plugs, and carries it across Parcels by hand. writeToParcel and createFromParcel use
 * the same field order, so they must change together. Enums travel as their names and are rebuilt
 * with valueOf, which throws if the name no longer matches a constant.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class SearchHistorySection(
    override val id: String = "SEARCH_HISTORY_SECTION_ID",
    override val viewType: SectionPageViewType = SectionPageViewType.SEARCH_HISTORY_SECTION,
    override val requestType: SectionRequestType? = null,
    override val plugs: List<ContentPlug>,
) : SectionsPlugsAdapterItem {

    companion object CREATOR : Parcelable.Creator<SearchHistorySection> {
        override fun createFromParcel(parcel: Parcel): SearchHistorySection {
            return SearchHistorySection(
                id = parcel.readString()!!,
                viewType = SectionPageViewType.valueOf(parcel.readString()!!),
                requestType = when (parcel.readInt()) {
                    0 -> null
                    else -> SectionRequestType.valueOf(parcel.readString()!!)
                },
                plugs = parcel.readInt().let { size ->
                    ArrayList<ContentPlug>(size).apply {
                        repeat(size) {
                            add(
                                parcel.readParcelable(SearchHistorySection::class.java.classLoader)!!
                            )
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<SearchHistorySection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(viewType.name)
        when (val type = requestType) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeString(type.name)
            }
        }
        dest.writeInt(plugs.size)
        plugs.forEach { dest.writeParcelable(it, flags) }
    }
}
