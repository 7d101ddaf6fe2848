/*
 * Reads and writes PlugRefDto as a JSON object holding one ref string, using a String adapter
 * obtained from the Moshi instance. Any other keys in the object are skipped on read and never
 * written.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlugRefDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlugRefDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ref")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ref")

    /**
     * The capacity equals the built string's length: 21 + 10 + 1 = 32 characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PlugRefDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PlugRefDto {
        var ref: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown key's whole value, nested arrays or objects
                    // included, after skipName has dropped the key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object lacking ref, such as {}, fails here with missingProperty.
        return PlugRefDto(
            ref = ref ?: throw Util.missingProperty("ref", "ref", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlugRefDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ref")
        stringAdapter.toJson(writer, value_.ref)
        writer.endObject()
    }
}
