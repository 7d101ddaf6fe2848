/*
 * Holds a page section that failed to load, together with its error kind, and writes it to and
 * rebuilds it from an Android Parcel. writeToParcel writes title, id, recommendationId,
 * sectionIndex, the type name, the plug count, each plug and then the error name.
 * CREATOR.createFromParcel reads them back in exactly that order, so any field added or moved must
 * change in both places.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class FailedSectionUiModel(
    override val title: String,
    override val id: String,
    override val recommendationId: String = "",
    override val sectionIndex: Int = 0,
    override val type: ViewType,
    override val plugs: List<IncludedPlug> = listOf(),
    val error: SectionErrorType
) : Section, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FailedSectionUiModel> = object : Parcelable.Creator<FailedSectionUiModel> {
            override fun createFromParcel(parcel: Parcel): FailedSectionUiModel {
                // Every field is read from the parcel, so the constructor defaults never apply
                // here; a null string slot makes readString()!! throw.
                return FailedSectionUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    ViewType.valueOf(parcel.readString()!!),
                    List(parcel.readInt()) { parcel.readParcelable<IncludedPlug>(FailedSectionUiModel::class.java.classLoader) } as List<IncludedPlug>,
                    SectionErrorType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<FailedSectionUiModel?> = arrayOfNulls(size)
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
        // The count comes before the plugs so the reader knows how many to read: two plugs write 2
        // followed by two parcelables, and an empty list writes only 0 and comes back empty.
        parcel.writeInt(plugs.size)
        plugs.forEach {
            parcel.writeParcelable(it, flags)
        }
        // Written last because the reader takes it last; SectionErrorType.valueOf throws if the
        // stored name matches no constant.
        parcel.writeString(error.name)
    }
}
