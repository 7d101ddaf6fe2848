/*
 * Models a list-of-plugs section and gives it a hand-written Parcelable form. The writer lays out
 * title, recommendationId, sectionIndex, id, the type's enum name, a plug count and the plugs. The
 * companion CREATOR reads the same sequence back into a new instance.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class AtomicLandscapeSectionUiModel(
    override val title: String,
    override val recommendationId: String,
    override val sectionIndex: Int,
    override val id: String,
    override val type: ViewType = ViewType.LANDSCAPE_SECTION,
    override val plugs: List<IncludedPlug>
) : Section, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(recommendationId)
            writeInt(sectionIndex)
            writeString(id)
            // Writing the name rather than the ordinal ties the parcel to constant names: valueOf
            // in createFromParcel throws if the name is missing from ViewType.
            writeString(type.name)
            writeInt(plugs.size)
            plugs.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AtomicLandscapeSectionUiModel> {
        override fun createFromParcel(parcel: Parcel): AtomicLandscapeSectionUiModel = with(parcel) {
            AtomicLandscapeSectionUiModel(
                title = readString()!!,
                recommendationId = readString()!!,
                sectionIndex = readInt(),
                id = readString()!!,
                type = ViewType.valueOf(readString()!!),
                plugs = mutableListOf<IncludedPlug>().apply { for (i in 0 until readInt()) add(readParcelable<IncludedPlug>(AtomicLandscapeSectionUiModel::class.java.classLoader)!!) }
            )
        }

        override fun newArray(size: Int): Array<AtomicLandscapeSectionUiModel?> = arrayOfNulls(size)
    }
}
