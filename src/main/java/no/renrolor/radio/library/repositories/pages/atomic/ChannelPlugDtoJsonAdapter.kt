/*
 * Converts ChannelPlugDto to and from a JSON object with Moshi. The constructor asks the given
 * Moshi for one delegate adapter per field type, and both directions go through those delegates.
 * fromJson collects the fields by name into local variables and builds the DTO only after the
 * closing brace, throwing when a required field is absent or explicitly null. toJson writes all
 * eleven names in a fixed order.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelPlugDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<ChannelPlugDto>() {
	/**
	 * The position of each name here is the index that selectName returns and that the `when` in
	 * fromJson switches on, so reordering this list without renumbering those branches would
	 * assign values to the wrong fields.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "tagline",
			"description", "accessibilityLabel", "image", "backdropImage", "analytics", "category", "channel")

	/**
	 * Non-null String delegate, used only for id; the four optional text fields use
	 * nullableStringAdapter instead.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"id")

	private val plugTypeAdapter: JsonAdapter<PlugType> = moshi.adapter(PlugType::class.java, emptySet(),
			"type")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "title")

	/**
	 * image is required and backdropImage is optional, so the same ImageDto type gets a non-null
	 * and a nullable delegate.
	 */
	private val imageDtoAdapter: JsonAdapter<ImageDto> = moshi.adapter(ImageDto::class.java, emptySet(),
			"image")

	private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
			emptySet(), "backdropImage")

	private val plugAnalyticsDtoAdapter: JsonAdapter<PlugAnalyticsDto> =
			moshi.adapter(PlugAnalyticsDto::class.java, emptySet(), "analytics")

	private val nullableCategoryDtoAdapter: JsonAdapter<CategoryDto?> =
			moshi.adapter(CategoryDto::class.java, emptySet(), "category")

	private val channelDtoAdapter: JsonAdapter<ChannelDto> = moshi.adapter(ChannelDto::class.java,
			emptySet(), "channel")

	/**
	 * 36 is exactly the length of "GeneratedJsonAdapter(ChannelPlugDto)" (21 + 14 + 1), so the
	 * builder never grows.
	 */
	override fun toString(): String = buildString(36) {
		append("GeneratedJsonAdapter(").append("ChannelPlugDto").append(')')
	}

	/**
	 * Keys may arrive in any order; a repeated key overwrites the earlier value, and keys not in
	 * options are skipped.
	 */
	override fun fromJson(reader: JsonReader): ChannelPlugDto? {
		reader.beginObject()
		var id: String? = null
		var type: PlugType? = null
		var title: String? = null
		var tagline: String? = null
		var description: String? = null
		var accessibilityLabel: String? = null
		var image: ImageDto? = null
		var backdropImage: ImageDto? = null
		var analytics: PlugAnalyticsDto? = null
		var category: CategoryDto? = null
		var channel: ChannelDto? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A required key that is present but null fails here with unexpectedNull, which is
				// a different error from the missingProperty thrown later for a key that never
				// appeared.
				0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
						reader)
				1 -> type = plugTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
						"type", reader)
				// Optional fields keep null whether the key is absent or explicitly null.
				2 -> title = nullableStringAdapter.fromJson(reader)
				3 -> tagline = nullableStringAdapter.fromJson(reader)
				4 -> description = nullableStringAdapter.fromJson(reader)
				5 -> accessibilityLabel = nullableStringAdapter.fromJson(reader)
				6 -> image = imageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
						"image", reader)
				7 -> backdropImage = nullableImageDtoAdapter.fromJson(reader)
				8 -> analytics = plugAnalyticsDtoAdapter.fromJson(reader) ?: throw
				Util.unexpectedNull("analytics", "analytics", reader)
				9 -> category = nullableCategoryDtoAdapter.fromJson(reader)
				10 -> channel = channelDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
						"channel", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Both the key and its value must be consumed, or the next hasNext and
					// selectName would land in the middle of the skipped entry.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// For example, {"id":"a","type":…,"analytics":…,"channel":…} without "image" reaches this
		// point and throws missingProperty for image.
		return ChannelPlugDto(
				id = id ?: throw Util.missingProperty("id", "id", reader),
				type = type ?: throw Util.missingProperty("type", "type", reader),
				title = title,
				tagline = tagline,
				description = description,
				accessibilityLabel = accessibilityLabel,
				image = image ?: throw Util.missingProperty("image", "image", reader),
				backdropImage = backdropImage,
				analytics = analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
				category = category,
				channel = channel ?: throw Util.missingProperty("channel", "channel", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: ChannelPlugDto?) {
		if (value_ == null) {
			// Null is rejected rather than written; callers that need null output use the nullSafe
			// wrapper.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("type")
		plugTypeAdapter.toJson(writer, value_.type)
		writer.name("title")
		nullableStringAdapter.toJson(writer, value_.title)
		writer.name("tagline")
		nullableStringAdapter.toJson(writer, value_.tagline)
		writer.name("description")
		nullableStringAdapter.toJson(writer, value_.description)
		writer.name("accessibilityLabel")
		nullableStringAdapter.toJson(writer, value_.accessibilityLabel)
		writer.name("image")
		imageDtoAdapter.toJson(writer, value_.image)
		writer.name("backdropImage")
		nullableImageDtoAdapter.toJson(writer, value_.backdropImage)
		writer.name("analytics")
		plugAnalyticsDtoAdapter.toJson(writer, value_.analytics)
		writer.name("category")
		nullableCategoryDtoAdapter.toJson(writer, value_.category)
		writer.name("channel")
		channelDtoAdapter.toJson(writer, value_.channel)
		writer.endObject()
	}
}
