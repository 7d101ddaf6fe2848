/*
 * Holds a titled list of personalised plugs as one section-page adapter item and makes it
 * Parcelable by hand. writeToParcel writes id, view type, request type, plug count, each plug,
 * then title, and createFromParcel must read them back in exactly that order. Enums travel as
 * their names.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

/**
 * id, viewType and requestType have fixed defaults, so callers normally pass only plugs and title.
 */
data class PersonalisedSection(
	override val id: String = "PERSONALISED_SECTION_ID",
	override val viewType: SectionPageViewType = SectionPageViewType.PERSONALISED_SECTION,
	override val requestType: SectionRequestType = SectionRequestType.PERSONALISED,
	override val plugs: List<PersonalisedPlug>,
	val title: String
) : SectionsPlugsAdapterItem {
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<PersonalisedSection> {
			override fun createFromParcel(parcel: Parcel): PersonalisedSection =
				PersonalisedSection(
					id = parcel.readString()!!,
					viewType = parcel.readString()!!
						.let<String, SectionPageViewType> { value -> SectionPageViewType.valueOf(value) },
					requestType = parcel.readString()!!
						.let<String, SectionRequestType> { value -> SectionRequestType.valueOf(value) },
					plugs = (1..parcel.readInt()).map {
						// A stored count of 0 gives the empty range 1..0 and so an empty list,
						// while a count of 3 reads three plugs; the !! throws if any entry comes
						// back null.
						parcel.readParcelable<PersonalisedPlug>(
							PersonalisedSection::class.java.classLoader
						)!!
					},
					title = parcel.readString()!!
				)

			override fun newArray(size: Int): Array<PersonalisedSection?> = arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(viewType.name)
		dest.writeString(requestType.name)
		// The count has to come before the plugs so the reader knows how many to read.
		dest.writeInt(plugs.size)
		plugs.map { dest.writeParcelable(it, flags) }
		dest.writeString(title)
	}
}
