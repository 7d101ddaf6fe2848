/*
 * A discover-page hero section that exposes its single hero plug as its plug list and can travel
 * in a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order. Enums are stored by name, and the metadata is written inline
 * rather than as a tagged parcelable.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class RadioHeroSection(
        override val id: String,
        override val viewType: SectionPageViewType = SectionPageViewType.RADIO_HERO_SECTION,
        override val requestType: SectionRequestType = SectionRequestType.DISCOVER,
        val title: String,
        val tagline: String,
        val metadata: HeroMetaData,
        val pollIndicator: PollIndicator,
        val heroPlug: ContentPlug
) : SectionsPlugsAdapterItem, Parcelable {
    /**
     * This is always a one-element list, so code that iterates plugs sees only the hero plug.
     */
    override val plugs: List<ContentPlug>
        get() = listOf(heroPlug)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(viewType.name)
        parcel.writeString(requestType.name)
        parcel.writeString(title)
        parcel.writeString(tagline)
        // Written with no class tag, so the reader must call HeroMetaData.CREATOR directly at this
        // same position.
        metadata.writeToParcel(parcel, flags)
        parcel.writeParcelable(pollIndicator, flags)
        parcel.writeParcelable(heroPlug, flags)
    }

    companion object CREATOR : Parcelable.Creator<RadioHeroSection> {
        override fun createFromParcel(parcel: Parcel): RadioHeroSection {
            // Reads in exactly the write order; a null string or an unknown enum name throws
            // instead of producing a section.
            return RadioHeroSection(
                    parcel.readString()!!,
                    SectionPageViewType.valueOf(parcel.readString()!!),
                    SectionRequestType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    HeroMetaData.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<PollIndicator>(RadioHeroSection::class.java.classLoader)!!,
                    parcel.readParcelable<ContentPlug>(RadioHeroSection::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<RadioHeroSection?> {
            return arrayOfNulls(size)
        }
    }
}
