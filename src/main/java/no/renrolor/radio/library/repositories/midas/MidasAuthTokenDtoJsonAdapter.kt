/*
 * Moshi adapter that reads and writes MidasAuthTokenDto as a JSON object with the keys token and
 * message. Reading walks the object once and matches each name against a prebuilt options table,
 * while writing always emits both keys, even when their values are null.
 */
package no.renrolor.radio.library.repositories.midas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class MidasAuthTokenDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MidasAuthTokenDto>() {
    /**
     * The order of names here sets the selectName results: 0 is token and 1 is message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "message")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter").append('(').append("MidasAuthTokenDto").append(')') }

    override fun fromJson(reader: JsonReader): MidasAuthTokenDto {
        reader.beginObject()
        // Keys missing from the JSON leave these null, which the nullable DTO fields allow.
        var token: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields from the server
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> token = this.nullableStringAdapter.fromJson(reader)
                1 -> message = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return MidasAuthTokenDto(token, message)
    }

    override fun toJson(writer: JsonWriter, value_: MidasAuthTokenDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("token")
        this.nullableStringAdapter.toJson(writer, value_.token)
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
