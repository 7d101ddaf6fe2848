/*
 * Reads and writes PersonalisedECommerceSectionDto, a JSON object whose single
 * "productCustomDimensions" value is handed to the ECommerceCustomDimensions adapter. The property
 * is optional, so fromJson leaves it null when the key is missing or null and skips all other
 * keys. toJson always writes the name followed by the value, null included.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PersonalisedECommerceSectionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalisedECommerceSectionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("productCustomDimensions")
    /**
     * The adapter is declared nullable, so a null from the nested adapter is stored rather than
     * rejected.
     */
    private val nullableECommerceCustomDimensionsAdapter: JsonAdapter<ECommerceCustomDimensions?> = moshi.adapter(ECommerceCustomDimensions::class.java, emptySet(), "productCustomDimensions")

    override fun toString(): String = "GeneratedJsonAdapter(PersonalisedECommerceSectionDto)"

    override fun fromJson(reader: JsonReader): PersonalisedECommerceSectionDto {
        reader.beginObject()
        var productCustomDimensionsInternal: ECommerceCustomDimensions? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    productCustomDimensionsInternal = nullableECommerceCustomDimensionsAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // An empty object {} produces a section whose productCustomDimensions is null.
        return PersonalisedECommerceSectionDto(productCustomDimensions = productCustomDimensionsInternal)
    }

    override fun toJson(writer: JsonWriter, value_: PersonalisedECommerceSectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productCustomDimensions")
        nullableECommerceCustomDimensionsAdapter.toJson(writer, value_.productCustomDimensions)
        writer.endObject()
    }
}
