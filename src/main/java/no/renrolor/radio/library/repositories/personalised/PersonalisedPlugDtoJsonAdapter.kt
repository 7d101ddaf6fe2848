/*
 * Reads and writes PersonalisedPlugDto as a JSON object with nine keys. It uses one String adapter
 * shared by five text fields and one Moshi adapter per nested type, all looked up in the
 * constructor. fromJson stores each key in a nullable local and skips unknown keys. It builds the
 * object only after endObject, so a missing required key is reported after the whole object is
 * consumed. Only eCommerce may be null or absent; a JSON null on any other key throws at once.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalisedPlugDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalisedPlugDto>() {
    /**
     * Positions 0 to 8 must match the when branches in fromJson. The JSON key at 7 is "_links",
     * while the property is links.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "contentId", "title", "description",
            "accessibilityLabel", "image", "eCommerce", "_links", "analytics")

    /**
     * This adapter serves type, contentId, title, description and accessibilityLabel even though
     * it is labelled "type".
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val personalisedImagesDtoAdapter: JsonAdapter<PersonalisedImagesDto> =
            moshi.adapter(PersonalisedImagesDto::class.java, emptySet(), "image")

    /**
     * Declared with a nullable type, so its result is stored without a null check.
     */
    private val nullableECommerceDtoAdapter: JsonAdapter<ECommerceDto?> =
            moshi.adapter(ECommerceDto::class.java, emptySet(), "eCommerce")

    private val linksDtoAdapter: JsonAdapter<LinksDto> =
            moshi.adapter(LinksDto::class.java, emptySet(), "links")

    private val personalizedPlugAnalyticsDtoAdapter: JsonAdapter<PersonalizedPlugAnalyticsDto> =
            moshi.adapter(PersonalizedPlugAnalyticsDto::class.java, emptySet(), "analytics")

    /**
     * The capacity 41 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 19
     * for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PersonalisedPlugDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalisedPlugDto {
            // Each local stays null until its key is read, so null after the loop means the key
            // never appeared, except for eCommerce.
            var type: String? = null
            var contentId: String? = null
            var title: String? = null
            var description: String? = null
            var accessibilityLabel: String? = null
            var image: PersonalisedImagesDto? = null
            var eCommerce: ECommerceDto? = null
            var links: LinksDto? = null
        var analytics: PersonalizedPlugAnalyticsDto? = null

        reader.beginObject()
        // If a key occurs twice, the later value overwrites the earlier one, because each branch
        // simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error gets the property name first and the JSON name second, which
                    // differ only for links.
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    contentId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentId", "contentId", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "description", reader)
                }
                4 -> {
                    accessibilityLabel = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accessibilityLabel", "accessibilityLabel", reader)
                }
                5 -> {
                    image = personalisedImagesDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("image", "image", reader)
                }
                6 -> {
                    // No throw here. A JSON null and an absent key both leave eCommerce null.
                    eCommerce = nullableECommerceDtoAdapter.fromJson(reader)
                }
                7 -> {
                    // Errors name "_links" as the JSON key, so messages match the payload.
                    links = linksDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("links", "_links", reader)
                }
                8 -> {
                    analytics = personalizedPlugAnalyticsDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("analytics", "analytics", reader)
                }
                -1 -> {
                    // An unknown key such as "foo" selects -1, and both its name and value are
                    // consumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so only the first missing field is reported. For
        // example, {"type":"a"} fails on contentId.
        return PersonalisedPlugDto(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                accessibilityLabel = accessibilityLabel ?: throw Util.missingProperty("accessibilityLabel",
                    "accessibilityLabel", reader),
                image = image ?: throw Util.missingProperty("image", "image", reader),
                eCommerce = eCommerce,
                links = links ?: throw Util.missingProperty("links", "_links", reader),
                analytics = analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalisedPlugDto?) {
        // Null is rejected; wrap the adapter with nullSafe() to write null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, with links written under
        // "_links" so that fromJson can read the output back.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("contentId")
        stringAdapter.toJson(writer, value_.contentId)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.name("accessibilityLabel")
        stringAdapter.toJson(writer, value_.accessibilityLabel)

        writer.name("image")
        personalisedImagesDtoAdapter.toJson(writer, value_.image)

        writer.name("eCommerce")
        nullableECommerceDtoAdapter.toJson(writer, value_.eCommerce)

        writer.name("_links")
        linksDtoAdapter.toJson(writer, value_.links)

        writer.name("analytics")
        personalizedPlugAnalyticsDtoAdapter.toJson(writer, value_.analytics)

        writer.endObject()
    }
}
