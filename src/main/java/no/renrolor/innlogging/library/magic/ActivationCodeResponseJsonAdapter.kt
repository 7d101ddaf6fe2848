/*
 * Converts ActivationCodeResponse to and from JSON with Moshi. fromJson walks the object's names
 * against the options table, reads the flag with a Boolean adapter and hands the nested object to
 * the ActivationData adapter from the same Moshi instance. toJson writes both fields in a fixed
 * order. Both properties are required and non-null: reading rejects explicit nulls and absent
 * keys, and writing rejects a null value.
 */
package no.renrolor.innlogging.library.magic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A {`JsonAdapter`} for {`ActivationCodeResponse`}.
 */
public class ActivationCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ActivationCodeResponse>() {
  /**
   * Index order here must match the when branches in fromJson, where 0 is the flag and 1 is the
   * nested object.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requiresResidencyVerification",
      "activationData")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "requiresResidencyVerification")

  private val activationDataAdapter: JsonAdapter<ActivationData> =
      moshi.adapter(ActivationData::class.java, emptySet(), "activationData")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ActivationCodeResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ActivationCodeResponse {
    var requiresResidencyVerification: Boolean? = null
    var activationData: ActivationData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and such entries are skipped so unknown
      // fields don't fail the read; a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          requiresResidencyVerification = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("requiresResidencyVerification", "requiresResidencyVerification",
              reader)
          }
        1 -> activationData = activationDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("activationData", "activationData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null left after the loop means the key never appeared, so it is reported as missing rather
    // than as null.
    return ActivationCodeResponse(
        requiresResidencyVerification = requiresResidencyVerification ?: throw
            Util.missingProperty("requiresResidencyVerification", "requiresResidencyVerification",
            reader),
        activationData = activationData ?: throw Util.missingProperty("activationData",
            "activationData", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActivationCodeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requiresResidencyVerification")
    booleanAdapter.toJson(writer, value_.requiresResidencyVerification)
    writer.name("activationData")
    activationDataAdapter.toJson(writer, value_.activationData)
    writer.endObject()
  }
}
