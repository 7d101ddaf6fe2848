/*
 * Reads and writes SeriesLinkDto as a JSON object whose series, favourite and share keys each hold
 * a HallLinkDto. One HallLinkDto adapter, fetched once from Moshi, serves all three fields.
 * fromJson rejects JSON null for any of them, ignores other keys, and throws after the object ends
 * if one is missing. toJson writes the three keys in a fixed order.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeriesLinkDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesLinkDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "series", "favourite",
        "share"
    )
    /**
     * Although it is looked up with the name series, it also handles favourite and share, since
     * all three have the same type.
     */
    private val hallLinkDtoAdapter: JsonAdapter<HallLinkDto> =
        moshi.adapter(
            HallLinkDto::class.java,
            emptySet(), "series"
        )

    override fun toString(): String {
        // 35 equals the text length: 21 + 13 + 1 characters.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("SeriesLinkDto")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SeriesLinkDto? {
        reader.beginObject()
        var series: HallLinkDto? = null
        var favourite: HallLinkDto? = null
        var share: HallLinkDto? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> series = hallLinkDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "series", "series",
                        reader
                    )

                1 -> favourite = hallLinkDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "favourite",
                        "favourite", reader
                    )

                2 -> share = hallLinkDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "share", "share",
                        reader
                    )
            }
        }
        reader.endObject()
        // Each elvis throws only when a key was absent, because a present null already failed
        // inside the loop.
        return SeriesLinkDto(
            series
                ?: throw Util.missingProperty("series", "series", reader),
            favourite
                ?: throw Util.missingProperty("favourite", "favourite",
                    reader),
            share
                ?: throw Util.missingProperty("share", "share", reader)
        )
    }

    /**
     * A null value is rejected with NullPointerException; otherwise the output always contains all
     * three keys.
     */
    override fun toJson(writer: JsonWriter, value_: SeriesLinkDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("series")
        hallLinkDtoAdapter.toJson(writer, value_.series)
        writer.name("favourite")
        hallLinkDtoAdapter.toJson(writer, value_.favourite)
        writer.name("share")
        hallLinkDtoAdapter.toJson(writer, value_.share)
        writer.endObject()
    }
}
