/*
 * Converts EpisodeDto to and from a JSON object with Moshi. Delegate adapters for the link object,
 * Period and String are resolved once in the constructor. fromJson gathers the seven fields by
 * name, skipping unknown keys, and builds the DTO after the closing brace. It throws for any
 * required field that is missing or null, and toJson writes the seven keys in a fixed order.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import org.joda.time.Period

class EpisodeDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<EpisodeDto>() {
	/**
	 * Index order must match the `when` branches in fromJson; "_links" is the JSON key for the
	 * Kotlin property links.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("_links", "duration",
			"startTime", "programId", "seriesId", "seriesTitle", "episodeTitle")

	private val episodeLinkDtoAdapter: JsonAdapter<EpisodeLinkDto> =
			moshi.adapter(EpisodeLinkDto::class.java, emptySet(), "links")

	/**
	 * duration is required and startTime is optional, so one Period type gets a non-null and a
	 * nullable delegate.
	 */
	private val periodAdapter: JsonAdapter<Period> = moshi.adapter(Period::class.java, emptySet(),
			"duration")

	private val nullablePeriodAdapter: JsonAdapter<Period?> = moshi.adapter(Period::class.java,
			emptySet(), "startTime")

	/**
	 * One non-null String delegate serves programId, seriesId, seriesTitle and episodeTitle.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"programId")

	/**
	 * 32 equals the length of "GeneratedJsonAdapter(EpisodeDto)" (21 + 10 + 1).
	 */
	override fun toString(): String = buildString(32) {
		append("GeneratedJsonAdapter(").append("EpisodeDto").append(')')
	}

	override fun fromJson(reader: JsonReader): EpisodeDto? {
		reader.beginObject()
		var links: EpisodeLinkDto? = null
		var duration: Period? = null
		var startTime: Period? = null
		var programId: String? = null
		var seriesId: String? = null
		var seriesTitle: String? = null
		var episodeTitle: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// Errors name both the Kotlin property "links" and the JSON key "_links", so
				// messages point at the key actually sent.
				0 -> links = episodeLinkDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
						"_links", reader)
				1 -> duration = periodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
						"duration", reader)
				// startTime stays null when absent or null, and the DTO accepts that.
				2 -> startTime = nullablePeriodAdapter.fromJson(reader)
				3 -> programId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programId",
						"programId", reader)
				4 -> seriesId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesId",
						"seriesId", reader)
				5 -> seriesTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesTitle",
						"seriesTitle", reader)
				6 -> episodeTitle = stringAdapter.fromJson(reader) ?: throw
				Util.unexpectedNull("episodeTitle", "episodeTitle", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Consuming both the name and the value keeps the reader aligned on the next
					// key.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// For example, an object with every key but "seriesId" passes the loop and then throws
		// missingProperty for seriesId.
		return EpisodeDto(
				links = links ?: throw Util.missingProperty("links", "_links", reader),
				duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
				startTime = startTime,
				programId = programId ?: throw Util.missingProperty("programId", "programId", reader),
				seriesId = seriesId ?: throw Util.missingProperty("seriesId", "seriesId", reader),
				seriesTitle = seriesTitle ?: throw Util.missingProperty("seriesTitle", "seriesTitle",
						reader),
				episodeTitle = episodeTitle ?: throw Util.missingProperty("episodeTitle", "episodeTitle",
						reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: EpisodeDto?) {
		if (value_ == null) {
			// A null value is refused; the nullSafe wrapper is needed to write null.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		// "_links" is written back under its JSON name, not the property name, so output can be
		// read by fromJson again.
		writer.name("_links")
		episodeLinkDtoAdapter.toJson(writer, value_.links)
		writer.name("duration")
		periodAdapter.toJson(writer, value_.duration)
		writer.name("startTime")
		nullablePeriodAdapter.toJson(writer, value_.startTime)
		writer.name("programId")
		stringAdapter.toJson(writer, value_.programId)
		writer.name("seriesId")
		stringAdapter.toJson(writer, value_.seriesId)
		writer.name("seriesTitle")
		stringAdapter.toJson(writer, value_.seriesTitle)
		writer.name("episodeTitle")
		stringAdapter.toJson(writer, value_.episodeTitle)
		writer.endObject()
	}
}
