/*
 * Converts between a JSON object and Fargerik through Moshi. fromJson reads the keys in any order
 * into locals, enforces the five required strings, and leaves the two label strings nullable.
 * toJson writes all seven properties in declaration order. Both directions use two String adapters
 * that are fetched once from the Moshi instance at construction.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FargerikJsonAdapter(moshi: Moshi) : JsonAdapter<Fargerik>() {
    /**
     * The order gives the indexes 0 to 6 that selectName returns and that the when branches in
     * fromJson expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardBackground", "title", "text",
            "favoriteBackground", "icon", "labelBackground", "labelText")

    /**
     * Used for the five required strings; its null results are checked by the caller in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardBackground")
    /**
     * Reads labelBackground and labelText, whose results are stored without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "labelBackground")

    /**
     * Capacity 30 is the exact length: 21 for "GeneratedJsonAdapter(", 8 for "Fargerik" and 1 for
     * ")".
     */
    override fun toString(): String = StringBuilder(30)
            .append("GeneratedJsonAdapter(").append("Fargerik").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Fargerik {
        // Each local stays null until its key is read; if a key appears twice, the later value
        // wins.
        var cardBackground: String? = null
        var title: String? = null
        var text: String? = null
        var favoriteBackground: String? = null
        var icon: String? = null
        var labelBackground: String? = null
        var labelText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the five required keys throws through unexpectedNull,
                // which reports the key and the reader path.
                0 -> cardBackground = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardBackground", "cardBackground", reader)
                1 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("text", "text", reader)
                3 -> favoriteBackground = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("favoriteBackground", "favoriteBackground", reader)
                4 -> icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                // Indexes 5 and 6 accept a JSON null, so an absent key and a null value give the
                // same result.
                5 -> labelBackground = nullableStringAdapter.fromJson(reader)
                6 -> labelText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required value that is still null here was absent from the object, and missingProperty
        // throws for the first such key in this argument order.
        return Fargerik(
                cardBackground = cardBackground ?: throw Util.missingProperty("cardBackground", "cardBackground",
                        reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                favoriteBackground = favoriteBackground ?: throw Util.missingProperty("favoriteBackground",
                        "favoriteBackground", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                labelBackground = labelBackground,
                labelText = labelText
        )
    }

    override fun toJson(writer: JsonWriter, value_: Fargerik?) {
        // Writing null is refused; callers that need JSON null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Field order is fixed: cardBackground, title, text, favoriteBackground, icon,
        // labelBackground, labelText.
        writer.beginObject()
        writer.name("cardBackground")
        stringAdapter.toJson(writer, value_.cardBackground)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("favoriteBackground")
        stringAdapter.toJson(writer, value_.favoriteBackground)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("labelBackground")
        nullableStringAdapter.toJson(writer, value_.labelBackground)
        writer.name("labelText")
        nullableStringAdapter.toJson(writer, value_.labelText)
        writer.endObject()
    }
}
