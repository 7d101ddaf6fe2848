/*
 * Converts TopImagesDto to and from a JSON object with the keys landscape and square. Both keys
 * share one ImageDto adapter fetched at construction. fromJson reads the keys in any order,
 * ignores unknown ones, and throws when either key is missing or null. toJson writes landscape
 * first and then square.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopImagesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TopImagesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("landscape", "square")
  /**
   * One adapter serves both keys because both have the same non-null ImageDto type.
   */
  private val imageDtoAdapter: JsonAdapter<ImageDto> = moshi.adapter(ImageDto::class.java,
      emptySet(), "landscape")

  override fun toString(): String =
      buildString(34) {append("GeneratedJsonAdapter(").append("TopImagesDto").append(')')}

  override fun fromJson(reader: JsonReader): TopImagesDto {
    var landscape: ImageDto? = null
    var square: ImageDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> landscape = imageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landscape",
            "landscape", reader)
        1 -> square = imageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("square",
            "square", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Both checks run after endObject, so an object that lacks square is fully consumed before
    // missingProperty fails. If both keys are missing, landscape is the one reported, because it
    // is checked first.
    reader.endObject()
    return TopImagesDto(
        landscape ?: throw Util.missingProperty("landscape", "landscape", reader),
        square ?: throw Util.missingProperty("square", "square", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TopImagesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("landscape")
    imageDtoAdapter.toJson(writer, value_.landscape)
    writer.name("square")
    imageDtoAdapter.toJson(writer, value_.square)
    writer.endObject()
  }
}
