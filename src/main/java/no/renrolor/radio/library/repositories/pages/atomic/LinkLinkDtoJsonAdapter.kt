/*
 * Maps LinkLinkDto to a JSON object whose one required key, externalUrl, is handed to the
 * HallLinkDto adapter in both directions. Other keys are skipped while reading, and a null or
 * absent externalUrl throws instead of producing an object.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NullableBooleanElvis", "ReplaceJavaStaticMethodWithKotlinAnalog")
class LinkLinkDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<LinkLinkDto>() {
	private val options: JsonReader.Options = JsonReader.Options.of("externalUrl")
	private val hallLinkDtoAdapter: JsonAdapter<HallLinkDto> = moshi.adapter(HallLinkDto::class.java,
			emptySet(), "externalUrl")

	/**
	 * Capacity 33 is exact: 21 prefix characters, 11 for LinkLinkDto and one parenthesis.
	 */
	override fun toString(): String = buildString(33) {
			append("GeneratedJsonAdapter(").append("LinkLinkDto").append(')') }

	override fun fromJson(reader: JsonReader): LinkLinkDto {
		var externalUrl: HallLinkDto? = null
		reader.beginObject()
		while (reader.hasNext()) {
				when (reader.selectName(options)) {
			// If the externalUrl key appears more than once, the last value read is kept.
			0 -> externalUrl = hallLinkDtoAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("externalUrl", "externalUrl", reader)

			-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return LinkLinkDto(
				externalUrl = externalUrl ?: throw Util.missingProperty("externalUrl",
		"externalUrl", reader)
				)
	}

	override fun toJson(writer: JsonWriter, value_: LinkLinkDto?) {
		// Null input throws here; wrapping the adapter with nullSafe() writes a JSON null instead.
		if (value_ == null) {
				throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}

		writer.beginObject()
		writer.name("externalUrl")
		hallLinkDtoAdapter.toJson(writer, value_.externalUrl)
		writer.endObject()
	}
}
