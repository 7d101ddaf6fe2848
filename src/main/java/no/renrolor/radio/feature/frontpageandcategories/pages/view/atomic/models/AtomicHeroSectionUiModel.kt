/*
 * Models a section built around a single plug and parcels it by hand. writeToParcel and
 * CREATOR.createFromParcel handle title, recommendationId, sectionIndex, id, type and heroPlug in
 * the same fixed order, so reordering one side shifts every later read.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class AtomicHeroSectionUiModel(
    override val title: String,
    override val recommendationId: String,
    override val sectionIndex: Int,
    override val id: String,
    override val type: ViewType = ViewType.HERO_SECTION,
    val heroPlug: IncludedPlug
) : Section, Parcelable {
    /**
     * Built from heroPlug on each access, so the list always has exactly one element and is never
     * written to the parcel itself.
     */
    override val plugs: List<IncludedPlug>
        get() = listOf(heroPlug)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(recommendationId)
            writeInt(sectionIndex)
            writeString(id)
            writeString(type.name)
            writeParcelable(heroPlug, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AtomicHeroSectionUiModel> {
        override fun createFromParcel(parcel: Parcel): AtomicHeroSectionUiModel = with(parcel) {
            AtomicHeroSectionUiModel(
                title = readString()!!,
                recommendationId = readString()!!,
                sectionIndex = readInt(),
                id = readString()!!,
                type = ViewType.valueOf(readString()!!),
                heroPlug = readParcelable<IncludedPlug>(AtomicHeroSectionUiModel::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<AtomicHeroSectionUiModel?> = arrayOfNulls(size)
    }
}
