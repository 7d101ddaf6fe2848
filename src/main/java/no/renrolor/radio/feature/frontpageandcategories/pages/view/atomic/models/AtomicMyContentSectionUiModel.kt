/*
 * A Parcelable section model holding a list of Content plugs. It is written and read field by
 * field in the same fixed order. The type is stored by its enum name, and the plugs are stored as
 * a count followed by each plug's own parcel data.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class AtomicMyContentSectionUiModel(
    override val title: String,
    override val id: String,
    override val type: ViewType = ViewType.MY_CONTENT_SECTION,
    override val plugs: List<Content>,
    override val recommendationId: String,
    override val sectionIndex: Int
) : Section {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        ViewType.valueOf(parcel.readString()!!),
        mutableListOf<Content>().apply {
            val size = parcel.readInt()
            repeat(size) {
                // Plugs carry no class tag, so Content.CREATOR must parse exactly what each plug's
                // writeToParcel produced.
                add(Content.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(id)
        parcel.writeString(type.name)
        parcel.writeInt(plugs.size)
        plugs.forEach {
            it.writeToParcel(parcel, flags)
        }
        // recommendationId and sectionIndex come after the plugs, so a plug that writes more or
        // fewer bytes than it reads shifts both values.
        parcel.writeString(recommendationId)
        parcel.writeInt(sectionIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AtomicMyContentSectionUiModel> {
            override fun createFromParcel(parcel: Parcel): AtomicMyContentSectionUiModel {
                return AtomicMyContentSectionUiModel(parcel)
            }

            override fun newArray(size: Int): Array<AtomicMyContentSectionUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
