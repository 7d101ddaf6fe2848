/*
 * Converts ECommerceDto to and from a JSON object with the keys id, name and position, all
 * strings. One string adapter serves all three fields. fromJson gathers the fields in any order
 * and skips unknown keys. It then requires every field. toJson always writes them in the order id,
 * name, position.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ECommerceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ECommerceDto>() {

    /**
     * The index of each name matches a when branch: id is 0, name is 1 and position is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "position")

    /**
     * Although it is created with the field name "id", this adapter is reused for name and
     * position as well.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = "GeneratedJsonAdapter(ECommerceDto)"

    override fun fromJson(reader: JsonReader): ECommerceDto? {
        var id: String? = null
        var name: String? = null
        var position: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the three fields throws unexpectedNull, naming that
                    // field. A repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    position = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("position", "position", reader)
                }
                else -> {
                    // Unrecognised keys and their values are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing fields are checked in the order id, name, position, so {"position":"1"}
        // reports id as missing first.
        return ECommerceDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ECommerceDto?) {
        // Writing a null value throws; callers that need nulls must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("position")
        stringAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}
