/*
 * Maps Link to and from a one-field JSON object that holds the string "href". fromJson skips every
 * other name and rejects a null href. It throws a missing-property error if the object closes
 * without one. toJson writes only href.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LinkJsonAdapter(moshi: Moshi) : JsonAdapter<Link>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "href")

    override fun toString(): String = "GeneratedJsonAdapter(Link)"

    override fun fromJson(reader: JsonReader): Link {
        reader.beginObject()
        var hrefInternal: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If href appears more than once, the later value overwrites the earlier one.
                    hrefInternal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href", reader)
                }
            }
        }
        reader.endObject()
        // The reader is passed so that the thrown error can report the JSON path where the object
        // ended.
        return Link(href = hrefInternal ?: throw Util.missingProperty("href", "href", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Link?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value_.href)
        writer.endObject()
    }
}
