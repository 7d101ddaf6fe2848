/*
 * Carries one plug's content, section and display details as impression data, and can be passed
 * between Android components through a Parcel. writeToParcel writes the fields in a fixed order
 * and CREATOR.createFromParcel reads them back in that same order, so any field added, removed or
 * moved must change in both places. The nullable Long fields are stored as an int presence flag
 * followed by the long only when present.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

data class ImpressionablePlugUi(
    val contentId: String,
    val contentKind: String? = null,
    val contentSource: String? = null,
    val imageId: String? = null,
    val recommendationId: String? = null,
    val sectionId: String,
    val sectionIndex: Long? = null,
    val sectionName: String? = null,
    val plugIndex: Long? = null,
    val styling: String? = null,
    val title: String? = null,
) : ImpressionableUi, Parcelable
{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImpressionablePlugUi>
        {
            // Reads happen in the exact order writeToParcel writes. The `!!` on contentId and
            // sectionId throws if a null string sits at those positions.
            override fun createFromParcel(source: Parcel): ImpressionablePlugUi = ImpressionablePlugUi(
                contentId = source.readString()!!,
                contentKind = source.readString(),
                contentSource = source.readString(),
                imageId = source.readString(),
                recommendationId = source.readString(),
                sectionId = source.readString()!!,
                sectionIndex = when {
                    // The flag read here is 0 when sectionIndex was null, so no long follows. For
                    // example, flag 1 then 42 restores 42, and flag 0 restores null without
                    // reading a long.
                    source.readInt() == 0 -> null
                    else -> source.readLong()
                },
                sectionName = source.readString(),
                plugIndex = when {
                    // Uses the same flag scheme as sectionIndex. The flag must be read before
                    // sectionName's string has been consumed, matching the write order.
                    source.readInt() == 0 -> null
                    else -> source.readLong()
                },
                styling = source.readString(),
                title = source.readString(),
            )

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<out ImpressionablePlugUi?> = arrayOfNulls(
                size = size,
            )
        }
    }

    // 0 means the contents hold no file descriptors.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentId)
        dest.writeString(contentKind)
        dest.writeString(contentSource)
        dest.writeString(imageId)
        dest.writeString(recommendationId)
        dest.writeString(sectionId)
        // Writes 0 alone for null, or 1 followed by the value, so 7 becomes the pair 1, 7. The
        // reader depends on this flag to know whether a long follows.
        sectionIndex.also {
            when {
                it == null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeLong(it)
                }
            }
        }
        dest.writeString(sectionName)
        plugIndex.also {
            when {
                it == null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeLong(it)
                }
            }
        }
        dest.writeString(styling)
        dest.writeString(title)
    }
}
