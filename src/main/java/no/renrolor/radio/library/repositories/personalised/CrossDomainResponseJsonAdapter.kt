/*
 * Reads and writes CrossDomainResponse as a JSON object with the keys plugs and recommendationId.
 * The plugs list is handled by whichever adapter the Moshi instance supplies for
 * List<CrossDomainPlugDto>, so how each plug is parsed depends on that Moshi setup. fromJson
 * accepts the keys in any order and ignores unknown ones. Both fields are required.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CrossDomainResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CrossDomainResponse>() {

    /**
     * The index of each name is what selectName returns: "plugs" is 0 and "recommendationId" is 1,
     * matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("plugs", "recommendationId")

    /**
     * The parameterized List type lets Moshi resolve the element type CrossDomainPlugDto instead
     * of a raw List.
     */
    private val listOfCrossDomainPlugDtoAdapter: JsonAdapter<List<CrossDomainPlugDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CrossDomainPlugDto::class.java), emptySet(), "plugs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "recommendationId")

    override fun toString(): String = "GeneratedJsonAdapter(CrossDomainResponse)"

    override fun fromJson(reader: JsonReader): CrossDomainResponse? {
        var plugs: List<CrossDomainPlugDto>? = null
        var recommendationId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for plugs throws, but an empty array is accepted and gives an empty
                // list.
                0 -> plugs = listOfCrossDomainPlugDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("plugs", "plugs", reader)
                1 -> recommendationId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("recommendationId", "recommendationId", reader)
                else -> {
                    // Unknown keys are skipped together with their values, whatever their nesting.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are checked only after the whole object is read, and plugs is checked first,
        // so {} reports plugs as missing.
        return CrossDomainResponse(
                plugs = plugs ?: throw Util.missingProperty("plugs", "plugs", reader),
                recommendationId = recommendationId ?:
                        throw Util.missingProperty("recommendationId", "recommendationId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CrossDomainResponse?) {
        // A null response cannot be written unless the adapter is wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plugs")
        listOfCrossDomainPlugDtoAdapter.toJson(writer, value_.plugs)
        writer.name("recommendationId")
        stringAdapter.toJson(writer, value_.recommendationId)
        writer.endObject()
    }
}
