/*
 * Converts a JSON object holding a "webImages" array to and from PersonalisedImagesDto, passing
 * each list element through a Moshi adapter for List<ImageInfo> that is looked up once in the
 * constructor. Reading matches keys against a prebuilt option table and skips unknown keys. It
 * fails if the array is null or absent. Writing emits the single key.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PersonalisedImagesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalisedImagesDto>() {
    /**
     * Index 0 of this table is what the 0 branch in fromJson expects.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("webImages")

    private val listOfImageInfoAdapter: JsonAdapter<List<ImageInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImageInfo::class.java),
            emptySet(), "webImages")

    /**
     * The capacity 43 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 21
     * for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PersonalisedImagesDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalisedImagesDto {
        var webImages: List<ImageInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once rather than leaving the local unset.
                    webImages = listOfImageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webImages",
                            "webImages", reader)
                }
                -1 -> {
                    // Both the name and its value must be skipped, or the reader would be left
                    // mid-pair for the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs only after endObject, so an absent key is reported once the
        // whole object has been read.
        return PersonalisedImagesDto(
            webImages = webImages ?: throw Util.missingProperty("webImages", "webImages", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalisedImagesDto?) {
        // Null is rejected; callers that need null output must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("webImages")
        listOfImageInfoAdapter.toJson(writer, value_.webImages)
        writer.endObject()
    }
}
