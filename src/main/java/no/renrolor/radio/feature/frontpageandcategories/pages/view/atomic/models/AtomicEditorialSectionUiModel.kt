/*
 * Carries an editorial section's title, ids, position and IncludedPlug list across an Android
 * Parcel. The field order in writeToParcel must match createFromParcel, ending with a plug count
 * and then the plugs. Here each plug goes through writeParcelable, which also records its class,
 * so readParcelable can rebuild it with this class's loader.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class AtomicEditorialSectionUiModel(
    override val title: String,
    override val recommendationId: String,
    override val sectionIndex: Int,
    override val id: String,
    override val type: ViewType = ViewType.EDITORIAL_SECTION,
    override val plugs: List<IncludedPlug>
) : Parcelable, Section {

    companion object CREATOR : Parcelable.Creator<AtomicEditorialSectionUiModel> {
        /**
         * readParcelable returns nullable items, so the result is cast to a non-null IncludedPlug
         * list. The countdown starts at the stored count and reads exactly that many plugs.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = AtomicEditorialSectionUiModel(
            title = parcel.readString()!!,
            recommendationId = parcel.readString()!!,
            sectionIndex = parcel.readInt(),
            id = parcel.readString()!!,
            type = ViewType.valueOf(parcel.readString()!!),
            plugs = generateSequence(parcel.readInt(), { count -> count - 1 })
                .takeWhile { it > 0 }
                .map { parcel.readParcelable<IncludedPlug>(AtomicEditorialSectionUiModel::class.java.classLoader) }
                .toList() as List<IncludedPlug>
        )

        override fun newArray(size: Int): Array<AtomicEditorialSectionUiModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(title)
        writeString(recommendationId)
        writeInt(sectionIndex)
        writeString(id)
        writeString(type.name)
        writeInt(plugs.size)
        plugs.forEach { parcel.writeParcelable(it, flags) }
    }
}
