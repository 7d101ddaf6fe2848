/*
 * Converts SubmissionSettingsWrapperDto to and from a JSON object holding a single submissions
 * key, and hands the inner object to the SubmissionSetting adapter that Moshi supplies. Reading
 * skips unknown keys and fails if submissions is null or absent. Writing fails on a null wrapper.
 */
package no.renrolor.radio.library.repositories.submission

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubmissionSettingsWrapperDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubmissionSettingsWrapperDto>() {
  /**
   * Only index 0 exists, so any other name selects -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("submissions")

  private val submissionSettingAdapter: JsonAdapter<SubmissionSetting> =
      moshi.adapter(SubmissionSetting::class.java, emptySet(), "submissions")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SubmissionSettingsWrapperDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SubmissionSettingsWrapperDto {
    var submissions: SubmissionSetting? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> submissions = submissionSettingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("submissions", "submissions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If submissions appeared more than once, the last parsed value is used.
    return SubmissionSettingsWrapperDto(
        submissions = submissions ?: throw Util.missingProperty("submissions", "submissions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubmissionSettingsWrapperDto?): Unit {
    // Callers must wrap this adapter with nullSafe() to write null, since it only writes objects.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("submissions")
    submissionSettingAdapter.toJson(writer, value_.submissions)
    writer.endObject()
  }
}
