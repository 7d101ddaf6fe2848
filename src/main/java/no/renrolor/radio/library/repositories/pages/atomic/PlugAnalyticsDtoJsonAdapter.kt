/*
 * Reads and writes PlugAnalyticsDto as a JSON object with contentId and contentSource. Both fields
 * are strings, so one adapter from the Moshi instance serves them. fromJson fills locals while
 * scanning names and builds the DTO only after the object ends, and toJson writes the two keys in
 * a fixed order.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlugAnalyticsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlugAnalyticsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contentId", "contentSource")

    /**
     * Shared by both fields even though it was requested under the contentId name, since neither
     * field carries qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contentId")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PlugAnalyticsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PlugAnalyticsDto {
        var contentId: String? = null
        var contentSource: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> contentId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("contentId", "contentId", reader)
                // If contentSource appears twice, the second value wins because the local is
                // simply reassigned.
                1 -> contentSource = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("contentSource", "contentSource", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlugAnalyticsDto(
            contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
            contentSource = contentSource ?: throw Util.missingProperty("contentSource", "contentSource", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlugAnalyticsDto?) {
        // A null input is rejected rather than written as a JSON null, so a caller with nullable
        // values must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.contentId)
        writer.name("contentSource")
        stringAdapter.toJson(writer, value_.contentSource)
        writer.endObject()
    }
}
