/*
 * Converts a PersonalizedPlugAnalyticsDto to and from a JSON object with one "snowplow" key. The
 * nested value is read and written by a SnowplowAnalyticsDto adapter, which Moshi supplies when
 * this adapter is built. Reading walks the object's names and matches each one through a prebuilt
 * options table.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalizedPlugAnalyticsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalizedPlugAnalyticsDto>() {
  /**
   * selectName returns 0 for "snowplow" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("snowplow")

  private val snowplowAnalyticsDtoAdapter: JsonAdapter<SnowplowAnalyticsDto> =
      moshi.adapter<SnowplowAnalyticsDto>(SnowplowAnalyticsDto::class.java, emptySet(), "snowplow")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PersonalizedPlugAnalyticsDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): PersonalizedPlugAnalyticsDto {
    var snowplow: SnowplowAnalyticsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for snowplow fails at once, so null is never stored.
        0 -> snowplow = snowplowAnalyticsDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("snowplow", "snowplow", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, construction fails with a missing-property error. If the key
    // repeats, the last value wins.
    return PersonalizedPlugAnalyticsDto(
        snowplow = snowplow ?: throw Util.missingProperty("snowplow", "snowplow", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PersonalizedPlugAnalyticsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("snowplow")
    snowplowAnalyticsDtoAdapter.toJson(writer, value_.snowplow)
    writer.endObject()
  }
}
