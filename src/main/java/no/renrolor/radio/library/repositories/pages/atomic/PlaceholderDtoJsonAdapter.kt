/*
 * Converts PlaceholderDto to and from a JSON object. The Moshi instance supplies one adapter per
 * field type, once, at construction. fromJson scans names into locals and builds the DTO only
 * after the object closes, while toJson writes type then title.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaceholderDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceholderDto>() {
    /**
     * Index order matters: selectName returns 0 for type, 1 for title and -1 for any other name,
     * and the when branches match these numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title")

    private val placeholderTypeAdapter: JsonAdapter<PlaceholderType> =
        moshi.adapter(PlaceholderType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PlaceholderDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaceholderDto {
        var type: PlaceholderType? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws at once, while a repeated key just
                // overwrites the earlier value.
                0 -> type = placeholderTypeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("type", "type", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that is still null here means its key never appeared, so missingProperty throws
        // instead of building a partial DTO.
        return PlaceholderDto(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaceholderDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        placeholderTypeAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
