/*
 * Reads and writes ImageInfo as a JSON object with a string "uri" and an integer "width", passing
 * each value to an adapter obtained from the Moshi instance. fromJson collects fields into local
 * nullables in whatever order they arrive and builds ImageInfo only after the closing brace, so
 * both fields are required. toJson always writes uri before width.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ImageInfo>() {
    /**
     * The order here fixes the indices that selectName returns below: 0 is uri and 1 is width.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "width")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uri")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

    override fun toString(): String = "GeneratedJsonAdapter(ImageInfo)"

    override fun fromJson(reader: JsonReader): ImageInfo {
        reader.beginObject()
        var uriInternal: String? = null
        var widthInternal: Int? = null
        while (reader.hasNext()) {
            // Names not in options give -1 and are skipped together with their values, so extra
            // fields in the payload do not stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uriInternal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri", reader)
                }
                1 -> {
                    widthInternal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its later value, and a key that never appears throws here
        // rather than falling back to a default.
        return ImageInfo(uri = uriInternal ?: throw Util.missingProperty("uri", "uri", reader), width = widthInternal ?: throw Util.missingProperty("width", "width", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ImageInfo?) {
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
