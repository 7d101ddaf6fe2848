/*
 * Maps LinkDto to a JSON object whose single required key, _links, is passed to the LinkLinkDto
 * adapter. Any other key is skipped, and a missing or null _links throws.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NullableBooleanElvis", "ReplaceJavaStaticMethodWithKotlinAnalog")
class LinkDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<LinkDto>() {
	/**
	 * The error calls below pass the property name links first and the JSON name _links second.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("_links")
	private val linkLinkDtoAdapter: JsonAdapter<LinkLinkDto> = moshi.adapter(LinkLinkDto::class.java,
			emptySet(), "links")

	/**
	 * Capacity 29 is exact: 21 prefix characters, 7 for LinkDto and one parenthesis.
	 */
	override fun toString(): String = buildString(29) {
			append("GeneratedJsonAdapter(").append("LinkDto").append(')') }

	override fun fromJson(reader: JsonReader): LinkDto {
		var links: LinkLinkDto? = null
		reader.beginObject()
		while (reader.hasNext()) {
				when (reader.selectName(options)) {
			0 -> links = linkLinkDtoAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("links", "_links", reader)

			-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return LinkDto(
				links = links ?: throw Util.missingProperty("links", "_links", reader)
				)
	}

	override fun toJson(writer: JsonWriter, value_: LinkDto?) {
		if (value_ == null) {
				throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}

		writer.beginObject()
		// Writing uses the JSON name _links rather than the property name, so the output reads
		// back through fromJson.
		writer.name("_links")
		linkLinkDtoAdapter.toJson(writer, value_.links)
		writer.endObject()
	}
}
