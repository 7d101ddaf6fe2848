/*
 * Converts between JSON objects and AtomicPagesDto using Moshi. The constructor gets one delegate
 * adapter for each distinct field type, and both directions reuse them. fromJson matches each key
 * against the fixed options table and stores the decoded value in a local variable. It builds the
 * DTO only after the object is closed, so a payload missing a required property fails as a whole
 * instead of giving a partial object. toJson writes the seventeen keys back in the same order, and
 * the JSON key "_links" maps to the links property in both directions.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class AtomicPagesDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AtomicPagesDto>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order. Inserting a name would shift every later branch; for
     * example, "_links" must stay at index 7.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "publishedTime", "userSegment", "title", "image", "imageSquare", "sections", "_links",
            "experimentId", "variant", "recommendationId", "displayType", "buttons", "backButton", "topImages",
            "analytics", "isPersonalised",
        )

    /**
     * Shared by id and title, which are both required. The adapter can still return null for a
     * JSON null, and fromJson turns that into an unexpected-null error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "publishedTime")

    /**
     * Shared by userSegment, experimentId and recommendationId, which all accept both JSON null
     * and a missing key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userSegment")

    /**
     * Shared by image and imageSquare.
     */
    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
        moshi.adapter(ImageDto::class.java, emptySet(), "image")

    private val listOfSectionDtoAdapter: JsonAdapter<List<SectionDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SectionDto::class.java),
            emptySet(),
            "sections",
        )

    private val linksDtoAdapter: JsonAdapter<LinksDto> =
        moshi.adapter(LinksDto::class.java, emptySet(), "links")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null decodes to null instead of
     * failing as it would for a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "variant")

    private val displayTypeAdapter: JsonAdapter<DisplayType> =
        moshi.adapter(DisplayType::class.java, emptySet(), "displayType")

    private val listOfButtonDtoAdapter: JsonAdapter<List<ButtonDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ButtonDto::class.java),
            emptySet(),
            "buttons",
        )

    private val nullableBackButtonDtoAdapter: JsonAdapter<BackButtonDto?> =
        moshi.adapter(BackButtonDto::class.java, emptySet(), "backButton")

    private val nullableTopImagesDtoAdapter: JsonAdapter<TopImagesDto?> =
        moshi.adapter(TopImagesDto::class.java, emptySet(), "topImages")

    private val analyticsDtoAdapter: JsonAdapter<AnalyticsDto> =
        moshi.adapter(AnalyticsDto::class.java, emptySet(), "analytics")

    /**
     * Boxed for the same reason as the Int adapter, so isPersonalised can be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPersonalised")

    /**
     * A capacity of 36 is exactly the result's length: 21 characters for "GeneratedJsonAdapter(",
     * 14 for "AtomicPagesDto" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(36)
            .append("GeneratedJsonAdapter(")
            .append("AtomicPagesDto")
            .append(')')
            .toString()

    /**
     * If a key appears twice, the later value wins, because each branch simply reassigns its local
     * variable.
     */
    override fun fromJson(reader: JsonReader): AtomicPagesDto {
        reader.beginObject()
        // Every local starts as null. After the loop, null means a required key never appeared, or
        // an optional key was absent or explicitly null.
        var id: String? = null
        var publishedTime: Date? = null
        var userSegment: String? = null
        var title: String? = null
        var image: ImageDto? = null
        var imageSquare: ImageDto? = null
        var sections: List<SectionDto>? = null
        var links: LinksDto? = null
        var experimentId: String? = null
        var variant: Int? = null
        var recommendationId: String? = null
        var displayType: DisplayType? = null
        var buttons: List<ButtonDto>? = null
        var backButton: BackButtonDto? = null
        var topImages: TopImagesDto? = null
        var analytics: AnalyticsDto? = null
        var isPersonalised: Boolean? = null
        while (reader.hasNext()) {
            // selectName consumes a matched name and returns its index in options. On -1 the name
            // stays unread, which is why that branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null id fails here at once, which is a different error from
                    // the missing-property error raised after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    publishedTime = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedTime", "publishedTime", reader)
                }

                2 -> userSegment = nullableStringAdapter.fromJson(reader)
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                4 -> image = nullableImageDtoAdapter.fromJson(reader)
                5 -> imageSquare = nullableImageDtoAdapter.fromJson(reader)
                6 -> {
                    sections = listOfSectionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sections", "sections", reader)
                }

                7 -> {
                    // The error names both the property, links, and its JSON key, _links.
                    links = linksDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                }

                8 -> experimentId = nullableStringAdapter.fromJson(reader)
                9 -> variant = nullableIntAdapter.fromJson(reader)
                10 -> recommendationId = nullableStringAdapter.fromJson(reader)
                11 -> {
                    displayType = displayTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayType", "displayType", reader)
                }

                12 -> {
                    buttons = listOfButtonDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttons", "buttons", reader)
                }

                13 -> backButton = nullableBackButtonDtoAdapter.fromJson(reader)
                14 -> topImages = nullableTopImagesDtoAdapter.fromJson(reader)
                15 -> {
                    analytics = analyticsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analytics", "analytics", reader)
                }

                16 -> isPersonalised = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips the whole value, including nested objects or arrays, so the
                    // reader ends up at the next key. If the reader has failOnUnknown enabled,
                    // skipName throws instead, and unknown keys are rejected.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the DTO is built, so the reader is left just past this
        // object for whichever caller invoked the adapter.
        reader.endObject()
        // The eight required properties (id, publishedTime, title, sections, links, displayType,
        // buttons and analytics) throw a missing-property error here if their key never appeared.
        // The nine optional ones pass through as null.
        return AtomicPagesDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            publishedTime = publishedTime ?: throw Util.missingProperty("publishedTime", "publishedTime", reader),
            userSegment = userSegment,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            image = image,
            imageSquare = imageSquare,
            sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
            links = links ?: throw Util.missingProperty("links", "_links", reader),
            experimentId = experimentId,
            variant = variant,
            recommendationId = recommendationId,
            displayType = displayType ?: throw Util.missingProperty("displayType", "displayType", reader),
            buttons = buttons ?: throw Util.missingProperty("buttons", "buttons", reader),
            backButton = backButton,
            topImages = topImages,
            analytics = analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
            isPersonalised = isPersonalised,
        )
    }

    /**
     * Writes all seventeen keys in options order, with links under "_links", so fromJson can read
     * the output. Null optional values go to their nullable adapters, and whether a null
     * name-value pair appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: AtomicPagesDto?,
    ) {
        // A null DTO is rejected. Callers that need null support wrap this adapter with
        // nullSafe(), which writes the JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("publishedTime")
        dateAdapter.toJson(writer, value_.publishedTime)
        writer.name("userSegment")
        nullableStringAdapter.toJson(writer, value_.userSegment)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("image")
        nullableImageDtoAdapter.toJson(writer, value_.image)
        writer.name("imageSquare")
        nullableImageDtoAdapter.toJson(writer, value_.imageSquare)
        writer.name("sections")
        listOfSectionDtoAdapter.toJson(writer, value_.sections)
        writer.name("_links")
        linksDtoAdapter.toJson(writer, value_.links)
        writer.name("experimentId")
        nullableStringAdapter.toJson(writer, value_.experimentId)
        writer.name("variant")
        nullableIntAdapter.toJson(writer, value_.variant)
        writer.name("recommendationId")
        nullableStringAdapter.toJson(writer, value_.recommendationId)
        writer.name("displayType")
        displayTypeAdapter.toJson(writer, value_.displayType)
        writer.name("buttons")
        listOfButtonDtoAdapter.toJson(writer, value_.buttons)
        writer.name("backButton")
        nullableBackButtonDtoAdapter.toJson(writer, value_.backButton)
        writer.name("topImages")
        nullableTopImagesDtoAdapter.toJson(writer, value_.topImages)
        writer.name("analytics")
        analyticsDtoAdapter.toJson(writer, value_.analytics)
        writer.name("isPersonalised")
        nullableBooleanAdapter.toJson(writer, value_.isPersonalised)
        // Closing the object completes the write, so the writer can continue with whatever
        // enclosing value it is writing.
        writer.endObject()
    }
}
