/*
 * Converts between JSON objects and StandaloneProgramLinks with Moshi, reusing one Link adapter
 * for the three required plain links. fromJson reads keys in any order and skips unknown ones. It
 * fails on explicit nulls for required links, and after the loop on missing required keys. toJson
 * writes all five keys back in the same order as options.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StandaloneProgramLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StandaloneProgramLinks>() {
    /**
     * selectName returns an index into this list, and that index picks the numbered branch in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("share", "target", "favourite", "deleteFavourite", "program")
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "share")
    private val templatedLinkAdapter: JsonAdapter<TemplatedLink> = moshi.adapter(TemplatedLink::class.java, emptySet(), "favourite")
    /**
     * Same Link type as linkAdapter, but typed nullable so deleteFavourite can take a JSON null
     * without an error.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "deleteFavourite")

    /**
     * The capacity of 44 equals the result's length: 21 for the prefix, 22 for the name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("StandaloneProgramLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): StandaloneProgramLinks {
        var share: Link? = null
        var target: Link? = null
        var favourite: TemplatedLink? = null
        var deleteFavourite: Link? = null
        var program: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unread, so both the name and its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> share = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("share", "share", reader)
                1 -> target = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                2 -> favourite = templatedLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favourite", "favourite", reader)
                // There is no null check: deleteFavourite stays null whether the key is absent or
                // holds null.
                3 -> deleteFavourite = nullableLinkAdapter.fromJson(reader)
                4 -> program = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("program", "program", reader)
            }
        }
        reader.endObject()
        // Required keys absent from the object raise missingProperty here; a duplicate key keeps
        // only its last value.
        return StandaloneProgramLinks(
            share = share ?: throw Util.missingProperty("share", "share", reader),
            target = target ?: throw Util.missingProperty("target", "target", reader),
            favourite = favourite ?: throw Util.missingProperty("favourite", "favourite", reader),
            deleteFavourite = deleteFavourite,
            program = program ?: throw Util.missingProperty("program", "program", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: StandaloneProgramLinks?) {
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
        writer.name("program")
        linkAdapter.toJson(writer, value_.program)
        writer.endObject()
    }
}
