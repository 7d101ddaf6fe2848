/*
 * Reads and writes Image as a JSON object with a string "id" and a "webImages" array of
 * CrossDomainImageInfo. Parsing loops over the fields in any order, ignores unknown names and
 * creates Image only after the object closes. If a key repeats, the later value wins. Both fields
 * are mandatory, and toJson writes id and then webImages.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ImageJsonAdapter(moshi: Moshi) : JsonAdapter<Image>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "webImages")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The list type is built with Types.newParameterizedType so that Moshi knows the element type
     * and returns an adapter that decodes each element as CrossDomainImageInfo.
     */
    private val listOfCrossDomainImageInfoAdapter: JsonAdapter<List<CrossDomainImageInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, CrossDomainImageInfo::class.java), emptySet(), "webImages")

    override fun toString(): String = "GeneratedJsonAdapter(Image)"

    override fun fromJson(reader: JsonReader): Image {
        reader.beginObject()
        var idInternal: String? = null
        var webImagesInternal: List<CrossDomainImageInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    idInternal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // An explicit null array throws, while an empty array is accepted and yields
                    // an empty list.
                    webImagesInternal = listOfCrossDomainImageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webImages", "webImages", reader)
                }
            }
        }
        reader.endObject()
        return Image(id = idInternal ?: throw Util.missingProperty("id", "id", reader), webImages = webImagesInternal ?: throw Util.missingProperty("webImages", "webImages", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Image?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("webImages")
        listOfCrossDomainImageInfoAdapter.toJson(writer, value_.webImages)
        writer.endObject()
    }
}
