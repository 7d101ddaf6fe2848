/*
 * Converts SnowplowAnalyticsDto to and from a JSON object holding the string fields contentKind,
 * contentSource and contentId through Moshi. Reading walks the object once and pairs each known
 * name with its value by its index in options. It discards any other name together with its value,
 * then builds the DTO only if all three fields were seen. Writing emits the same three names in
 * declaration order, passing each value through the shared String adapter. The adapter holds no
 * mutable state beyond the two fields set when it is built.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SnowplowAnalyticsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SnowplowAnalyticsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentKind",
      "contentSource", "contentId")

  /**
   * The "contentKind" argument only names the field in Moshi's error messages; this same adapter
   * reads and writes all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contentKind")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SnowplowAnalyticsDto").append(')')
    }

  override fun fromJson(reader: JsonReader): SnowplowAnalyticsDto {
    var contentKind: String? = null
    var contentSource: String? = null
    var contentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"contentId":"x","other":[1]}, "contentId" yields 2, while "other" yields -1 and its
      // whole array value is skipped.
      when (reader.selectName(options)) {
        0 -> contentKind =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentKind",
                "contentKind", reader)
        1 -> contentSource =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentSource",
                "contentSource", reader)
        2 -> contentId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId", "contentId",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SnowplowAnalyticsDto(
        contentKind = contentKind ?: throw Util.missingProperty("contentKind", "contentKind", reader),
        contentSource = contentSource ?: throw Util.missingProperty("contentSource", "contentSource",
            reader),
        contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SnowplowAnalyticsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentKind")
    stringAdapter.toJson(writer, value_.contentKind)
    writer.name("contentSource")
    stringAdapter.toJson(writer, value_.contentSource)
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentId)
    writer.endObject()
  }
}
