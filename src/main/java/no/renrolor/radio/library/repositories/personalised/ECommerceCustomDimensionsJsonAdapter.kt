/*
 * Converts ECommerceCustomDimensions to and from a JSON object with the one key dimension42.
 * Unlike the required-field adapters, fromJson throws neither when the key is missing nor when its
 * value is null. In both cases dimension42 ends up null.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECommerceCustomDimensionsJsonAdapter(moshi: Moshi) :
        JsonAdapter<ECommerceCustomDimensions>() {

    private val options: JsonReader.Options = JsonReader.Options.of("dimension42")

    /**
     * The adapter is declared for String? so that a JSON null is passed through as null rather
     * than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "dimension42")

    override fun toString(): String = "GeneratedJsonAdapter(ECommerceCustomDimensions)"

    override fun fromJson(reader: JsonReader): ECommerceCustomDimensions? {
        var dimension42: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value replaces the earlier one.
                0 -> dimension42 = nullableStringAdapter.fromJson(reader)
                else -> {
                    // Any other key and its value are skipped, so extra fields in the payload do
                    // no harm.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ECommerceCustomDimensions(
                dimension42 = dimension42
        )
    }

    override fun toJson(writer: JsonWriter, value_: ECommerceCustomDimensions?) {
        // The wrapper object itself must not be null, even though its field may be.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dimension42")
        nullableStringAdapter.toJson(writer, value_.dimension42)
        writer.endObject()
    }
}
