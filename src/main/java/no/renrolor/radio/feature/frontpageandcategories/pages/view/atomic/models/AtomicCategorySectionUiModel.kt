/*
 * Holds a titled category section and its list of plugs, and parcels it by hand. It writes the
 * scalar fields, then the view type as its name, then a plug count followed by each plug's own
 * parcel data. createFromParcel reads in the same order and rebuilds each plug through
 * Content.CREATOR. Each plug read must therefore consume exactly what its write produced.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class AtomicCategorySectionUiModel(
    override val title: String,
    override val recommendationId: String = "",
    override val sectionIndex: Int = 0,
    override val id: String,
    override val type: ViewType = ViewType.CATEGORY_SECTION,
    override val plugs: List<Content>,
) : Section {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(title)
        dest.writeString(recommendationId)
        dest.writeInt(sectionIndex)
        dest.writeString(id)
        // The enum is stored by name. On reading, valueOf throws IllegalArgumentException if the
        // name is not a current ViewType constant.
        dest.writeString(type.name)
        dest.writeInt(plugs.size)
        // Plugs are written back-to-back with no per-item type tag. Reading relies only on
        // Content.CREATOR to rebuild each one.
        plugs.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AtomicCategorySectionUiModel> {
        override fun createFromParcel(parcel: Parcel): AtomicCategorySectionUiModel =
            AtomicCategorySectionUiModel(
                title = parcel.readString()!!,
                recommendationId = parcel.readString()!!,
                sectionIndex = parcel.readInt(),
                id = parcel.readString()!!,
                type = parcel.readString()?.let { ViewType.valueOf(it) }!!,
                plugs =
                    ArrayList<Content>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(Content.CREATOR.createFromParcel(parcel))
                        }
                    },
            )

        override fun newArray(size: Int) = arrayOfNulls<AtomicCategorySectionUiModel?>(size)
    }
}
