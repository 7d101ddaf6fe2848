/*
 * Models a feedback section whose defaults fill every field, and makes it parcelable by writing
 * its fields in order and reading them back in the same order through CREATOR. The view type
 * travels as its enum name, and the plugs travel as a count followed by each parcelable plug.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable

data class AtomicFeedbackSectionUiModel(
    override val title: String = "Tilbakemelding",
    override val id: String = "FEEDBACK_SECTION_ID",
    override val recommendationId: String = "",
    override val sectionIndex: Int = 0,
    override val type: ViewType = ViewType.FEEDBACK_SECTION,
    override val plugs: List<IncludedPlug> = emptyList()
) : Section, Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AtomicFeedbackSectionUiModel> = object : Parcelable.Creator<AtomicFeedbackSectionUiModel> {

            // title, id and recommendationId are asserted non-null because their constructor types
            // are non-null. The read order must match writeToParcel.
            override fun createFromParcel(source: Parcel) = AtomicFeedbackSectionUiModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                ViewType.valueOf(source.readString()!!),
                MutableList(source.readInt()) { source.readParcelable<IncludedPlug>(AtomicFeedbackSectionUiModel::class.java.classLoader)!! }
            )

            override fun newArray(size: Int) = arrayOfNulls<AtomicFeedbackSectionUiModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        parcel.run {
            writeString(title)
            writeString(id)
            writeString(recommendationId)
            writeInt(sectionIndex)
            // Writing the name rather than the ordinal keeps reads correct if the constants are
            // reordered.
            writeString(type.name)
            writeInt(plugs.size)
            // writeParcelable also records each plug's class, so readParcelable can rebuild
            // whichever IncludedPlug type was written.
            plugs.forEach { writeParcelable(it, flags) }
        }
}
