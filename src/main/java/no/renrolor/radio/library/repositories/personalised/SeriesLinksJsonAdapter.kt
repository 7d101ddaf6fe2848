/*
 * Converts SeriesLinks to and from a JSON object with the keys share, target, favourite,
 * deleteFavourite and series. fromJson collects the values in any order, rejects an explicit null
 * for every key except deleteFavourite, and throws after the closing brace if a required key never
 * appeared. No field is tracked for defaults, so the data class constructor is always called
 * directly. toJson writes the five keys in a fixed order.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeriesLinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SeriesLinks>() {
    /**
     * selectName returns positions in this list, and the branches in fromJson are numbered to
     * match; changing the order means renumbering them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("share", "target", "favourite", "deleteFavourite", "series")

    override fun toString(): String = "GeneratedJsonAdapter(${"SeriesLinks"})"

    /**
     * One Link adapter is shared by share, target and series, which are all required Link values.
     */
    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter<Link>(Link::class.java, emptySet(), "share")
    private val templatedLinkAdapter: JsonAdapter<TemplatedLink> =
        moshi.adapter<TemplatedLink>(TemplatedLink::class.java, emptySet(), "favourite")
    /**
     * This resolves the same Link class as linkAdapter, but its results are stored without any
     * null check, so JSON null is allowed here.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter<Link?>(Link::class.java, emptySet(), "deleteFavourite")

    override fun fromJson(reader: JsonReader): SeriesLinks {
        var share: Link? = null
        var target: Link? = null
        var favourite: TemplatedLink? = null
        var deleteFavourite: Link? = null
        var series: Link? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped along with their values. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                // @formatter:off
                0 -> share = linkAdapter.fromJson(reader)
                       ?: throw Util.unexpectedNull("share", "share", reader)
                1 -> target = linkAdapter.fromJson(reader)
                       ?: throw Util.unexpectedNull("target", "target", reader)
                2 -> favourite = templatedLinkAdapter.fromJson(reader)
                       ?: throw Util.unexpectedNull("favourite", "favourite", reader)
                // Both an absent key and an explicit null leave deleteFavourite null; this never
                // throws.
                3 -> deleteFavourite = nullableLinkAdapter.fromJson(reader)
                4 -> series = linkAdapter.fromJson(reader)
                       ?: throw Util.unexpectedNull("series", "series", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> { }
                // @formatter:on
            }
        }
        reader.endObject()

        // Missing-property errors are raised only here, after endObject, so the whole object has
        // already been consumed when one is thrown.
        return SeriesLinks(
            share = share ?: throw Util.missingProperty("share", "share", reader),
            target = target ?: throw Util.missingProperty("target", "target", reader),
            favourite = favourite
                ?: throw Util.missingProperty("favourite", "favourite", reader),
            deleteFavourite = deleteFavourite,
            series = series ?: throw Util.missingProperty("series", "series", reader)
        )
    }

    /**
     * Refuses a null value outright; every property is written each time, with deleteFavourite
     * handed as it stands to the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: SeriesLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("share")
        linkAdapter.toJson(writer, value_.share)
        writer.name("target")
        linkAdapter.toJson(writer, value_.target)
        writer.name("favourite")
        templatedLinkAdapter.toJson(writer, value_.favourite)
        writer.name("deleteFavourite")
        nullableLinkAdapter.toJson(writer, value_.deleteFavourite)
        writer.name("series")
        linkAdapter.toJson(writer, value_.series)
        writer.endObject()
    }
}
