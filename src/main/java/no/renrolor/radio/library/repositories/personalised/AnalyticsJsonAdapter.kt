/*
 * Reads and writes Analytics as a JSON object with one required key, snowplow. The SnowPlow
 * adapter from the shared Moshi instance handles that key's contents. Any other keys are skipped
 * on read.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<Analytics>() {
  private val options: JsonReader.Options = JsonReader.Options.of("snowplow")

  private val snowPlowAdapter: JsonAdapter<SnowPlow> = moshi.adapter<SnowPlow>(SnowPlow::class.java,
      emptySet(), "snowplow")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Analytics").append(')') }

  override fun fromJson(reader: JsonReader): Analytics {
    var snowplow: SnowPlow? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            snowplow = snowPlowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snowplow",
                "snowplow", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the result is built so the closing brace is consumed for any enclosing
    // reader; an absent snowplow then fails with missingProperty.
    reader.endObject()
    return Analytics(
        snowplow = snowplow ?: throw Util.missingProperty("snowplow", "snowplow", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Analytics?) {
    // Null is rejected rather than written as JSON null, so callers needing nullable output wrap
    // this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("snowplow")
    snowPlowAdapter.toJson(writer, value.snowplow)
    writer.endObject()
  }
}
