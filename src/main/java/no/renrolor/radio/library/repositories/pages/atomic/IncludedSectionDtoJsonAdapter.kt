/*
 * Reads and writes IncludedSectionDto as a JSON object with required id, type and included keys.
 * The included value goes through the IncludedDto adapter, so the nested object must meet that
 * adapter's rules too. Values are gathered into nullable locals and unknown keys are skipped. The
 * object is built only after the closing brace, and the read throws if any key was absent or null.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NullableBooleanElvis", "ReplaceJavaStaticMethodWithKotlinAnalog")
class IncludedSectionDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<IncludedSectionDto>() {
	/**
	 * Option indexes 0, 1 and 2 line up with the id, type and included branches of fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "included")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"id")
	private val includedSectionTypeDtoAdapter: JsonAdapter<IncludedSectionTypeDto> =
			moshi.adapter(IncludedSectionTypeDto::class.java, emptySet(), "type")
	private val includedDtoAdapter: JsonAdapter<IncludedDto> = moshi.adapter(IncludedDto::class.java,
			emptySet(), "included")

	/**
	 * Capacity 40 is the exact length: 21 prefix characters, 18 for IncludedSectionDto and the
	 * closing parenthesis.
	 */
	override fun toString(): String = buildString(40) {
			append("GeneratedJsonAdapter(").append("IncludedSectionDto").append(')') }

	override fun fromJson(reader: JsonReader): IncludedSectionDto {
		var id: String? = null
		var type: IncludedSectionTypeDto? = null
		var included: IncludedDto? = null
		reader.beginObject()
		while (reader.hasNext()) {
				when (reader.selectName(options)) {
			0 -> id = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("id", "id", reader)
			1 -> type = includedSectionTypeDtoAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("type", "type", reader)
			2 -> included = includedDtoAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("included", "included", reader)

			-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		// endObject consumes the closing brace before the required-key checks, so the reader sits
		// just past this object whether construction succeeds or throws.
		reader.endObject()
		return IncludedSectionDto(
				id = id ?: throw Util.missingProperty("id", "id", reader),
				type = type ?: throw Util.missingProperty("type", "type", reader),
				included = included ?: throw Util.missingProperty("included",
		"included", reader)
				)
	}

	override fun toJson(writer: JsonWriter, value_: IncludedSectionDto?) {
		if (value_ == null) {
				throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}

		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("type")
		includedSectionTypeDtoAdapter.toJson(writer, value_.type)
		writer.name("included")
		includedDtoAdapter.toJson(writer, value_.included)
		writer.endObject()
	}
}
