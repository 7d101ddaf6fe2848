/*
 * Converts PodcastSeasonDto to and from a JSON object with Moshi, using three delegate adapters
 * obtained once in the constructor. fromJson reads keys in any order into nullable locals and
 * skips unknown ones. It then builds the object with one direct constructor call; no property has
 * a default, so no mask or reflection is involved. toJson writes the eight keys back in a fixed
 * order.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PodcastSeasonDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PodcastSeasonDto>() {
    /**
     * The index order here matches the when branches in fromJson. The first entry is the JSON name
     * _links, not the Kotlin name links.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_links", "podcastId", "seasonId",
            "seasonNumber", "numberOfEpisodes", "imageUrl", "podcastTitle", "podcastSeasonTitle")

    private val podcastSeasonLinkDtoAdapter: JsonAdapter<PodcastSeasonLinkDto> =
            moshi.adapter(PodcastSeasonLinkDto::class.java, emptySet(), "links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "podcastId")

    /**
     * Looked up with the primitive int class and shared by seasonNumber and numberOfEpisodes.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "seasonNumber")

    /**
     * Capacity 38 is the exact result length: 21 characters of prefix, 16 of the class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PodcastSeasonDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PodcastSeasonDto {
        // Each local stays null until its key is read, so null after the loop means the key never
        // appeared.
        var links: PodcastSeasonLinkDto? = null
        var podcastId: String? = null
        var seasonId: String? = null
        var seasonNumber: Int? = null
        var numberOfEpisodes: Int? = null
        var imageUrl: String? = null
        var podcastTitle: String? = null
        var podcastSeasonTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // Each branch rejects an explicit JSON null with unexpectedNull, naming both the
                // property and the JSON key. A repeated key overwrites the earlier value.
                links = podcastSeasonLinkDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
                        "_links", reader)
            }
            1 -> {
                podcastId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("podcastId",
                        "podcastId", reader)
            }
            2 -> {
                seasonId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seasonId",
                        "seasonId", reader)
            }
            3 -> {
                seasonNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seasonNumber",
                        "seasonNumber", reader)
            }
            4 -> {
                numberOfEpisodes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "numberOfEpisodes", "numberOfEpisodes", reader)
            }
            5 -> {
                imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                        "imageUrl", reader)
            }
            6 -> {
                podcastTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("podcastTitle",
                        "podcastTitle", reader)
            }
            7 -> {
                podcastSeasonTitle = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("podcastSeasonTitle", "podcastSeasonTitle", reader)
            }
            -1 -> {
                // Keys not in options are consumed together with their values, so parsing
                // continues with the next key.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty. The checks run in parameter order, so only the
        // first missing key is reported. Example: an object lacking both seasonId and imageUrl
        // fails on seasonId.
        return PodcastSeasonDto(
            links = links ?: throw Util.missingProperty("links", "_links", reader),
            podcastId = podcastId ?: throw Util.missingProperty("podcastId", "podcastId", reader),
            seasonId = seasonId ?: throw Util.missingProperty("seasonId", "seasonId", reader),
            seasonNumber = seasonNumber ?: throw Util.missingProperty("seasonNumber", "seasonNumber",
                    reader),
            numberOfEpisodes = numberOfEpisodes ?: throw Util.missingProperty("numberOfEpisodes",
                    "numberOfEpisodes", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            podcastTitle = podcastTitle ?: throw Util.missingProperty("podcastTitle", "podcastTitle",
                    reader),
            podcastSeasonTitle = podcastSeasonTitle ?: throw Util.missingProperty("podcastSeasonTitle",
                    "podcastSeasonTitle", reader)
        )
    }

    /**
     * Writes all eight keys in options order. A null PodcastSeasonDto throws rather than being
     * written as JSON null, so nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PodcastSeasonDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_links")
        podcastSeasonLinkDtoAdapter.toJson(writer, value_.links)
        writer.name("podcastId")
        stringAdapter.toJson(writer, value_.podcastId)
        writer.name("seasonId")
        stringAdapter.toJson(writer, value_.seasonId)
        writer.name("seasonNumber")
        intAdapter.toJson(writer, value_.seasonNumber)
        writer.name("numberOfEpisodes")
        intAdapter.toJson(writer, value_.numberOfEpisodes)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("podcastTitle")
        stringAdapter.toJson(writer, value_.podcastTitle)
        writer.name("podcastSeasonTitle")
        stringAdapter.toJson(writer, value_.podcastSeasonTitle)
        writer.endObject()
    }
}
