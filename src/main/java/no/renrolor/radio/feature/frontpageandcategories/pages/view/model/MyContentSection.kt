/*
 * Models the my-content section for the section plug adapter, holding its plugs, a login teaser
 * state and a title, and parcels it by hand. writeToParcel writes the fields in a fixed order, and
 * CREATOR reads them back in that same order, storing enums by name.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class MyContentSection(
    override val id: String = "MY_CONTENT_SECTION_ID",
    override val viewType: SectionPageViewType = SectionPageViewType.MY_CONTENT,
    override val requestType: SectionRequestType = SectionRequestType.MY_CONTENT,
    override val plugs: List<MyContentPlug>,
    val loginTeaser: LoginTeaser = LoginTeaser.None,
    val title: String
) : SectionsPlugsAdapterItem, Parcelable {

    companion object CREATOR : Parcelable.Creator<MyContentSection> {
        /** My content for a user who is not logged in: a teaser that asks them to log in. */
        val loginTeaserSection = MyContentSection(plugs = emptyList(), loginTeaser = LoginTeaser.ShowingLoginTeaser, title = "")

        /**
         * Reads the fields in exactly the order writeToParcel writes them, so changing either side
         * alone breaks the parcel. A null string or an unknown enum name throws.
         */
        override fun createFromParcel(parcel: Parcel): MyContentSection {
            return MyContentSection(
                id = parcel.readString()!!,
                viewType = SectionPageViewType.valueOf(parcel.readString()!!),
                requestType = SectionRequestType.valueOf(parcel.readString()!!),
                plugs = List(parcel.readInt()) { parcelableCreator<MyContentPlug>().createFromParcel(parcel) },
                loginTeaser = LoginTeaser.valueOf(parcel.readString()!!),
                title = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MyContentSection?> {
            return arrayOfNulls(size)
        }
    }

    enum class LoginTeaser {
        None,
        ShowingLoginTeaser
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(viewType.name)
        dest.writeString(requestType.name)
        // The plug count comes before the plugs so createFromParcel knows how many to read back,
        // for example 2 followed by two plugs.
        dest.writeInt(plugs.size)
        plugs.forEach { plug -> plug.writeToParcel(dest, flags) }
        dest.writeString(loginTeaser.name)
        dest.writeString(title)
    }
}
