/*
 * Converts AnalyticsDto to and from a JSON object with Moshi. fromJson reads the keys in any
 * order, skips keys it does not know, and builds the object only after the whole object has been
 * read. toJson writes the four fields in one fixed order. A JSON null for any field is an error,
 * and so is a missing field.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnalyticsDto>() {

    // JSON field names, in the order matched by fromJson.
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pageName",
        "pageId",
        "source",
        "kind"
    )

    // Type adapters
    private val pageNameAdapter: JsonAdapter<PageName> = moshi.adapter<PageName>(
        PageName::class.java, emptySet(),
        "pageName"
    )
    /**
     * This one String adapter is shared by pageId, source and kind.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "pageId"
    )

    /**
     * Each slot starts as null, so after the loop a null slot means the key never appeared. An
     * explicit JSON null has already thrown inside the loop.
     */
    override fun fromJson(reader: JsonReader): AnalyticsDto {
        reader.beginObject()
        var pageName: PageName? = null
        var pageId: String? = null
        var source: String? = null
        var kind: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not in options.
            when (reader.selectName(options)) {
                0 -> pageName = pageNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pageName", "pageName", reader
                )
                1 -> pageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pageId", "pageId", reader
                )
                2 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "source", "source", reader
                )
                3 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "kind", "kind", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"pageId":"p","source":"s","kind":"k"} reaches this point with pageName
        // still null and throws missingProperty("pageName").
        return AnalyticsDto(
            pageName = pageName ?: throw Util.missingProperty("pageName", "pageName", reader),
            pageId = pageId ?: throw Util.missingProperty("pageId", "pageId", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader),
            kind = kind ?: throw Util.missingProperty("kind", "kind", reader)
        )
    }

    /**
     * A null value throws here instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: AnalyticsDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("pageName")
        pageNameAdapter.toJson(writer, value_.pageName)
        writer.name("pageId")
        stringAdapter.toJson(writer, value_.pageId)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AnalyticsDto)"
    }

}
