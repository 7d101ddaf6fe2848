/*
 * Converts TemplatedLinkDto to and from a JSON object with the keys href and templated, using
 * Moshi adapters fetched once at construction. fromJson accepts the keys in any order and skips
 * unknown ones. It throws if either key is absent or explicitly null, so both constructor
 * arguments are non-null. toJson writes href and then templated, and refuses a null value.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TemplatedLinkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TemplatedLinkDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("href", "templated")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "templated")

  override fun toString(): String =
      buildString(38) {append("GeneratedJsonAdapter(").append("TemplatedLinkDto").append(')')}

  override fun fromJson(reader: JsonReader): TemplatedLinkDto {
    var href: String? = null
    // Boxed Boolean so that null can mean the key never appeared. For example, {"href":"x"} leaves
    // it null, and missingProperty then reports templated.
    var templated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
            reader)
        1 -> templated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("templated",
            "templated", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TemplatedLinkDto(
        href ?: throw Util.missingProperty("href", "href", reader),
        templated ?: throw Util.missingProperty("templated", "templated", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TemplatedLinkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.name("templated")
    booleanAdapter.toJson(writer, value_.templated)
    writer.endObject()
  }
}
