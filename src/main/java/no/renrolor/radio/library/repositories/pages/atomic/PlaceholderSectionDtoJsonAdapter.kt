/*
 * Reads and writes PlaceholderSectionDto as a JSON object with id, type and placeholder. Each
 * field gets its own adapter from the Moshi instance at construction. The placeholder value is
 * passed to whatever adapter Moshi returns for PlaceholderDto, so that adapter parses the nested
 * object in the middle of the stream. fromJson gathers the three values into locals and builds the
 * DTO only once the object closes, and toJson writes them back in the same fixed order.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaceholderSectionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceholderSectionDto>() {
    /**
     * Position decides the branch in fromJson: id is 0, type is 1 and placeholder is 2, while
     * names not listed yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "placeholder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val includedSectionTypeDtoAdapter: JsonAdapter<IncludedSectionTypeDto> =
        moshi.adapter(IncludedSectionTypeDto::class.java, emptySet(), "type")

    private val placeholderDtoAdapter: JsonAdapter<PlaceholderDto> =
        moshi.adapter(PlaceholderDto::class.java, emptySet(), "placeholder")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PlaceholderSectionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaceholderSectionDto {
        var id: String? = null
        var type: IncludedSectionTypeDto? = null
        var placeholder: PlaceholderDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = includedSectionTypeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type",
                    reader
                )
                // The nested parse consumes the whole placeholder object, so the loop resumes at
                // the next name of the enclosing object.
                2 -> placeholder = placeholderDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "placeholder",
                    "placeholder", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty here, while a key present with a JSON
        // null already threw unexpectedNull inside the loop.
        return PlaceholderSectionDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            placeholder = placeholder ?: throw Util.missingProperty("placeholder", "placeholder", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaceholderSectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        includedSectionTypeDtoAdapter.toJson(writer, value_.type)
        writer.name("placeholder")
        placeholderDtoAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
