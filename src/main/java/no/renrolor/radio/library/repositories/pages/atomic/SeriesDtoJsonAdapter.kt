/*
 * Reads and writes SeriesDto as a JSON object with keys _links, seriesId and seriesTitle. fromJson
 * matches keys against the options list, rejects JSON null for every field and skips unknown keys.
 * After the object ends it throws if any of the three is absent. toJson writes the three keys back
 * in the same order.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeriesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesDto>() {
    /**
     * Indices 0 to 2 here pick the when branches in fromJson. The first entry is the JSON name
     * _links, while error messages also name the property links.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_links", "seriesId",
        "seriesTitle"
    )
    private val seriesLinkDtoAdapter: JsonAdapter<SeriesLinkDto> =
        moshi.adapter(
            SeriesLinkDto::class.java,
            emptySet(), "links"
        )
    /**
     * Shared by seriesId and seriesTitle; both reject null only through the elvis throws in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "seriesId"
    )

    override fun toString(): String {
        // 31 is the exact length of the text: 21 + 9 + 1 characters.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("SeriesDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SeriesDto? {
        reader.beginObject()
        var links: SeriesLinkDto? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> links = seriesLinkDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "links", "_links",
                        reader
                    )

                1 -> seriesId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "seriesId", "seriesId",
                        reader
                    )

                2 -> seriesTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "seriesTitle",
                        "seriesTitle", reader
                    )
            }
        }
        reader.endObject()
        // All three values are required. A key that never appeared arrives here as null and throws
        // missingProperty, naming both the property and the JSON key.
        return SeriesDto(
            links ?: throw Util.missingProperty("links",
                "_links", reader),
            seriesId ?: throw Util.missingProperty("seriesId",
                "seriesId", reader),
            seriesTitle ?: throw Util.missingProperty(
                "seriesTitle",
                "seriesTitle", reader
            )
        )
    }

    /**
     * Output keys follow the options order, and links is written under _links to match what
     * fromJson expects.
     */
    override fun toJson(writer: JsonWriter, value_: SeriesDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("_links")
        seriesLinkDtoAdapter.toJson(writer, value_.links)
        writer.name("seriesId")
        stringAdapter.toJson(writer, value_.seriesId)
        writer.name("seriesTitle")
        stringAdapter.toJson(writer, value_.seriesTitle)
        writer.endObject()
    }
}
