/*
 * Reads and writes LinksDto, whose four link fields all share the LinkDto type. Parsing performs
 * no null or presence checks, unlike the adapters for required fields. A key that is absent or
 * null leaves the matching property null, and unknown keys are skipped. toJson writes the four
 * names in a fixed order and passes null values through to the shared adapter.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import no.renrolor.radio.library.repositories.mycontent.LinkDto

class LinksDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LinksDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("series", "podcast", "favourite", "share")
    /**
     * One adapter serves all four fields because they have the same type, and the "series"
     * argument only names the property in Moshi's error messages.
     */
    private val nullableLinkDtoAdapter: JsonAdapter<LinkDto?> = moshi.adapter(LinkDto::class.java, emptySet(), "series")

    override fun toString(): String = "GeneratedJsonAdapter(LinksDto)"

    override fun fromJson(reader: JsonReader): LinksDto {
        reader.beginObject()
        var seriesInternal: LinkDto? = null
        var podcastInternal: LinkDto? = null
        var favouriteInternal: LinkDto? = null
        var shareInternal: LinkDto? = null
        while (reader.hasNext()) {
            // Indices follow the options order: 0 is series, 1 is podcast, 2 is favourite and 3 is
            // share. For example, a "share" key yields 3 and fills shareInternal.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    seriesInternal = nullableLinkDtoAdapter.fromJson(reader)
                }
                1 -> {
                    podcastInternal = nullableLinkDtoAdapter.fromJson(reader)
                }
                2 -> {
                    favouriteInternal = nullableLinkDtoAdapter.fromJson(reader)
                }
                3 -> {
                    shareInternal = nullableLinkDtoAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return LinksDto(
            series = seriesInternal,
            podcast = podcastInternal,
            favourite = favouriteInternal,
            share = shareInternal
        )
    }

    override fun toJson(writer: JsonWriter, value_: LinksDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series")
        nullableLinkDtoAdapter.toJson(writer, value_.series)
        writer.name("podcast")
        nullableLinkDtoAdapter.toJson(writer, value_.podcast)
        writer.name("favourite")
        nullableLinkDtoAdapter.toJson(writer, value_.favourite)
        writer.name("share")
        nullableLinkDtoAdapter.toJson(writer, value_.share)
        writer.endObject()
    }
}
