/*
 * A discover-page section that holds several content plugs and is parcelled by hand. The plug list
 * is written as a count followed by each plug. createFromParcel reads the count first and then
 * that many plugs, so both methods must keep the same field order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class RadioMultiHeroSection(
        override val id: String,
        override val viewType: SectionPageViewType = SectionPageViewType.RADIO_MULTI_HERO_SECTION,
        override val requestType: SectionRequestType = SectionRequestType.DISCOVER,
        override val plugs: List<ContentPlug>
) : SectionsPlugsAdapterItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(viewType.name)
        parcel.writeString(requestType.name)
        // The count tells the reader how many plugs follow; an empty list writes zero and reads
        // back as an empty list.
        parcel.writeInt(plugs.size)
        plugs.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<RadioMultiHeroSection> {
        override fun createFromParcel(parcel: Parcel): RadioMultiHeroSection {
            return RadioMultiHeroSection(
                    parcel.readString()!!,
                    SectionPageViewType.valueOf(parcel.readString()!!),
                    SectionRequestType.valueOf(parcel.readString()!!),
                    parcel.readInt().let { size ->
                        ArrayList<ContentPlug>(size).apply {
                            repeat(size) {
                                // A null plug in the parcel throws here rather than being added to
                                // the list.
                                val p: ContentPlug = parcel.readParcelable(RadioMultiHeroSection::class.java.classLoader)!!
                                add(p)
                            }
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<RadioMultiHeroSection?> {
            return arrayOfNulls(size)
        }
    }
}
