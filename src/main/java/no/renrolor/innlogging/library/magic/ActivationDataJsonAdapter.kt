/*
 * Converts ActivationData to and from JSON with Moshi. Reading consumes one object, matches each
 * name against a three-entry options table and decodes every matched value with one shared String
 * adapter. Writing emits the three fields in declaration order. All three strings are required: an
 * explicit null throws inside the loop, an absent key throws after it, and unknown keys are
 * skipped.
 */
package no.renrolor.innlogging.library.magic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A {`JsonAdapter`} for {`ActivationData`}.
 */
public class ActivationDataJsonAdapter(moshi: Moshi) : JsonAdapter<ActivationData>() {
  /**
   * Positions 0, 1 and 2 select the fromJson branch, so reordering these names requires reordering
   * the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activationCode",
      "activatorIdentifier", "activatorChallenge")

  /**
   * This String adapter is shared by all three fields, even though it is requested under the first
   * field's name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "activationCode")

  public override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("ActivationData")
      .append(')') }

  public override fun fromJson(reader: JsonReader): ActivationData {
    var activationCode: String? = null
    var activatorIdentifier: String? = null
    var activatorChallenge: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          activationCode = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("activationCode", "activationCode", reader)
          }
        1 -> activatorIdentifier = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("activatorIdentifier", "activatorIdentifier", reader)
        2 -> activatorChallenge = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("activatorChallenge", "activatorChallenge", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input holding only activationCode and activatorIdentifier passes the loop, then
    // fails here on activatorChallenge.
    return ActivationData(
        activationCode = activationCode ?: throw Util.missingProperty("activationCode",
            "activationCode", reader),
        activatorIdentifier = activatorIdentifier ?: throw
            Util.missingProperty("activatorIdentifier", "activatorIdentifier", reader),
        activatorChallenge = activatorChallenge ?: throw
            Util.missingProperty("activatorChallenge", "activatorChallenge", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActivationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activationCode")
    stringAdapter.toJson(writer, value_.activationCode)
    writer.name("activatorIdentifier")
    stringAdapter.toJson(writer, value_.activatorIdentifier)
    writer.name("activatorChallenge")
    stringAdapter.toJson(writer, value_.activatorChallenge)
    writer.endObject()
  }
}
