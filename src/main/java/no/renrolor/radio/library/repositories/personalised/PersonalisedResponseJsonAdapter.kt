/*
 * Converts PersonalisedResponse to and from JSON for Moshi. It matches the three field names
 * against a prebuilt option table and hands each value to a sub-adapter taken from the Moshi
 * instance. Parsing starts every field at null, so absent keys stay null and unknown keys are
 * skipped. Writing emits all three names every time.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class PersonalisedResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalisedResponse>() {
  /**
   * The order here sets the indices that selectName returns: 0 is plugs, 1 is eCommerce and 2 is
   * recommendationId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "plugs",
      "eCommerce",
      "recommendationId")

  private val plugsAdapter: JsonAdapter<List<PersonalisedPlugDto>> =
      moshi.adapter<List<PersonalisedPlugDto>>(Types.newParameterizedType(List::class.java,
      PersonalisedPlugDto::class.java), emptySet(), "plugs")

  private val eCommerceAdapter: JsonAdapter<PersonalisedECommerceSectionDto> =
      moshi.adapter<PersonalisedECommerceSectionDto>(PersonalisedECommerceSectionDto::class.java,
      emptySet(), "eCommerce")

  private val recommendationIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "recommendationId")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PersonalisedResponse").append(')')
    }

  public override
      fun fromJson(reader: JsonReader): PersonalisedResponse {
    var plugs: List<PersonalisedPlugDto>? = null
    var eCommerce: PersonalisedECommerceSectionDto? = null
    var recommendationId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unmatched name gives -1. A key that appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> plugs = plugsAdapter.fromJson(reader)
        1 -> eCommerce = eCommerceAdapter.fromJson(reader)
        2 -> recommendationId = recommendationIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so a missing key never raises an error here.
    return PersonalisedResponse(
        plugs = plugs,
        eCommerce = eCommerce,
        recommendationId = recommendationId,
    )
  }

  /**
   * A null top-level value is rejected. Null field values are passed to their sub-adapters as they
   * are.
   */
  public override fun toJson(writer: JsonWriter, value_: PersonalisedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plugs")
    plugsAdapter.toJson(writer, value_.plugs)
    writer.name("eCommerce")
    eCommerceAdapter.toJson(writer, value_.eCommerce)
    writer.name("recommendationId")
    recommendationIdAdapter.toJson(writer, value_.recommendationId)
    writer.endObject()
  }
}
