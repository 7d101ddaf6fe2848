/*
 * Describes one landscape-logo section of content plugs and can cross Android component boundaries
 * through a Parcel. Enum fields are written by their name and restored with valueOf. Plugs are
 * written as a count followed by each plug as a Parcelable, and createFromParcel reads them back
 * in the same order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class LandscapeLogoSection(
    override val id: String,
    val title: String,
    override val viewType: SectionPageViewType = SectionPageViewType.LANDSCAPE_LOGO_SECTION,
    override val requestType: SectionRequestType = SectionRequestType.DISCOVER,
    override val plugs: List<ContentPlug>,
) : SectionsPlugsAdapterItem, Parcelable
{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LandscapeLogoSection>
        {
            // readParcelable yields nullable elements, and the cast at the end narrows the list to
            // List<ContentPlug>. The suppression covers that unchecked cast.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): LandscapeLogoSection = LandscapeLogoSection(
                id = source.readString()!!,
                title = source.readString()!!,
                viewType = SectionPageViewType.valueOf(source.readString()!!),
                requestType = SectionRequestType.valueOf(source.readString()!!),
                plugs = source.run {
                    // The count is read first, then that many plugs in order. A written count of 0
                    // gives an empty list.
                    List(
                        size = readInt(),
                    ) { readParcelable<ContentPlug>(LandscapeLogoSection::class.java.classLoader) }
                } as List<ContentPlug>,
            )

            override fun newArray(size: Int): Array<out LandscapeLogoSection?> = arrayOfNulls(
                size = size,
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(viewType.name)
        dest.writeString(requestType.name)
        // The size goes before the elements so the reader knows how many parcelables to read. For
        // three plugs, this writes 3 and then three entries.
        dest.writeInt(plugs.size)
        plugs.forEach {
            dest.writeParcelable(it, flags)
        }
    }
}
