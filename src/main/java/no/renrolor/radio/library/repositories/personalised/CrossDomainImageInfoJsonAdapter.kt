/*
 * Converts CrossDomainImageInfo to and from a JSON object with the keys uri and width, using a
 * string adapter and an int adapter obtained from Moshi. fromJson keeps each recognised field in a
 * local and skips any other key. It builds the object only after the closing brace, so the keys
 * may come in any order. toJson always writes uri and then width.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CrossDomainImageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CrossDomainImageInfo>() {

    /**
     * selectName returns the position of the matched name in this list, so "uri" is 0 and "width"
     * is 1; the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uri")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "width")

    override fun toString(): String = "GeneratedJsonAdapter(CrossDomainImageInfo)"

    override fun fromJson(reader: JsonReader): CrossDomainImageInfo? {
        var uri: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for uri throws at once instead of being kept as null.
                0 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri",
                            "uri", reader)
                1 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                            "width", reader)
                else -> {
                    // Both the name and its value must be skipped so the reader stays on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and throws missingProperty, so {"uri":"a"}
        // fails on width.
        return CrossDomainImageInfo(
                uri = uri ?: throw Util.missingProperty("uri", "uri", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CrossDomainImageInfo?) {
        // Only a non-null value can be written; nullable callers go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uri")
        stringAdapter.toJson(writer, value_.uri)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.endObject()
    }
}
