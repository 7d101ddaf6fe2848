/*
 * Converts SubmissionSetting to and from a JSON object with the keys enabled and text, and hands
 * each value to an adapter obtained from Moshi. fromJson walks the object's names, matches them
 * against a prebuilt option list, and keeps the last value seen for each key. It then requires
 * both keys to have appeared. toJson writes both keys in a fixed order and refuses a null value.
 */
package no.renrolor.radio.library.repositories.submission

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubmissionSettingJsonAdapter(moshi: Moshi) : JsonAdapter<SubmissionSetting>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is enabled and 1 is text.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "text")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "enabled")

  private val textConfigurationDtoAdapter: JsonAdapter<TextConfigurationDto> =
      moshi.adapter(TextConfigurationDto::class.java, emptySet(), "text")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SubmissionSetting").append(')') }

  override fun fromJson(reader: JsonReader): SubmissionSetting {
    var enabled: Boolean? = null
    var text: TextConfigurationDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null result for a key that is present throws unexpectedNull rather than counting as
        // missing.
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled",
            reader)
        1 -> text = textConfigurationDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("text", "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are both consumed, so extra fields are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws missingProperty; if a key appears twice, the later value
    // wins.
    return SubmissionSetting(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubmissionSetting?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("text")
    textConfigurationDtoAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
