/*
 * Converts WebImageDto to and from a JSON object with the keys uri and width. Each value goes
 * through an adapter taken from the shared Moshi instance. On read, both keys are required, and a
 * null or absent value raises an error instead of taking a default.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebImageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WebImageDto>() {
  /**
   * selectName returns a position in this list, so 0 means uri and 1 means width, and the when
   * branches rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uri", "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "uri")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "width")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("WebImageDto").append(')') }

  override fun fromJson(reader: JsonReader): WebImageDto {
    var uri: String? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri", reader)
        }
        1 -> {
            width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the reader lands on the next name; in
          // {"uri":"a","height":5,"width":3}, height is dropped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key read twice keeps its last value, and a key never read fails here with missingProperty.
    return WebImageDto(
        uri = uri ?: throw Util.missingProperty("uri", "uri", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WebImageDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uri")
    stringAdapter.toJson(writer, value.uri)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.endObject()
  }
}
