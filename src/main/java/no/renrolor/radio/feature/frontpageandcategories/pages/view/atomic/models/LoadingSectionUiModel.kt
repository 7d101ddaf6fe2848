/*
 * Holds a page section that is still loading, with no error field, and writes it to and rebuilds
 * it from an Android Parcel. writeToParcel writes title, id, recommendationId, sectionIndex, the
 * type name, the plug count and then each plug. CREATOR.createFromParcel reads the same values in
 * the same order, so the two methods must be kept in step.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class LoadingSectionUiModel(
    override val title: String,
    override val id: String,
    override val recommendationId: String = "",
    override val sectionIndex: Int = 0,
    override val type: ViewType,
    override val plugs: List<IncludedPlug> = listOf()
) : Section, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadingSectionUiModel> = object : Parcelable.Creator<LoadingSectionUiModel> {
            override fun createFromParcel(parcel: Parcel): LoadingSectionUiModel {
                // The argument order mirrors writeToParcel; ViewType.valueOf throws for a name
                // that is not one of its constants, and readString()!! throws on a null slot.
                return LoadingSectionUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    ViewType.valueOf(parcel.readString()!!),
                    List(parcel.readInt()) { parcel.readParcelable<IncludedPlug>(LoadingSectionUiModel::class.java.classLoader) } as List<IncludedPlug>
                )
            }

            override fun newArray(size: Int): Array<LoadingSectionUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(id)
        parcel.writeString(recommendationId)
        parcel.writeInt(sectionIndex)
        parcel.writeString(type.name)
        // The size is written ahead of the plugs so List(size) on the reading side rebuilds the
        // same number, for example 3 then three parcelables; an empty list writes just 0.
        parcel.writeInt(plugs.size)
        plugs.forEach {
            parcel.writeParcelable(it, flags)
        }
    }
}
