/*
 * Converts ArticleCrossDomainPlugDto to and from JSON objects with Moshi, handing each property to
 * a child adapter that is fetched once from the Moshi instance when this adapter is built.
 * fromJson matches each key against a fixed name table and keeps every decoded value in a local.
 * It then checks that each required property arrived before it builds the object. A bitmask
 * records whether type was read: if it was, the primary constructor is called directly; if not,
 * the Kotlin defaults constructor is looked up by reflection, cached in a field and called so that
 * the class supplies its own type. toJson writes all twelve keys in a fixed order.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "UNCHECKED_CAST",
    "NAME_SHADOWING"
)
public class ArticleCrossDomainPlugDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<ArticleCrossDomainPlugDto>() {
    /**
     * Holds the defaults constructor, which is filled in the first time an object arrives without
     * a type. Volatile makes the cached reference visible to other threads. Two threads racing on
     * the first lookup both find the same constructor, so it does not matter which write lands
     * last.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleCrossDomainPlugDto>? = null

    private
    /**
     * Each name's index is the branch number in fromJson's when, so adding or reordering a name
     * means renumbering those branches. The JSON key _links feeds the links property.
     */
    val options: JsonReader.Options = JsonReader.Options.of("type", "contentId", "title",
            "description", "accessibilityLabel", "targetSourceMedium", "labels", "image",
            "analytics", "fargerik", "isFavourite", "_links")

    private val crossDomainPlugTypeAdapter: JsonAdapter<CrossDomainPlugType> =
            moshi.adapter(CrossDomainPlugType::class.java, setOf(), "type")

    /**
     * One adapter serves all four String properties: contentId, title, description and
     * accessibilityLabel.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "contentId")

    private val targetSourceMediumAdapter: JsonAdapter<TargetSourceMedium> =
            moshi.adapter(TargetSourceMedium::class.java, setOf(), "targetSourceMedium")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            setOf(), "labels")

    private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, setOf(),
            "image")

    private val analyticsAdapter: JsonAdapter<Analytics> =
            moshi.adapter(Analytics::class.java, setOf(), "analytics")

    private val fargerikAdapter: JsonAdapter<Fargerik> =
            moshi.adapter(Fargerik::class.java, setOf(), "fargerik")

    /**
     * Built on the boxed Boolean type so that a JSON null can be read into isFavourite, the only
     * property whose branch has no null check.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, setOf(), "isFavourite")

    private val articleLinksAdapter: JsonAdapter<ArticleLinks> =
            moshi.adapter(ArticleLinks::class.java, setOf(), "links")

    /**
     * The capacity of 47 is the exact length of the result: 21 characters of prefix, 25 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ArticleCrossDomainPlugDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleCrossDomainPlugDto {
        var type: CrossDomainPlugType? = null
        var contentId: String? = null
        var title: String? = null
        var description: String? = null
        var accessibilityLabel: String? = null
        var targetSourceMedium: TargetSourceMedium? = null
        var labels: List<String>? = null
        var image: Image? = null
        var analytics: Analytics? = null
        var fargerik: Fargerik? = null
        var isFavourite: Boolean? = null
        var links: ArticleLinks? = null
        // Starts with all 32 bits set, and only bit 0, which stands for type, is ever cleared. For
        // the defaults constructor, a set bit means the parameter's default should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed. If a
            // key appears twice, it is decoded again and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested objects
                    // included, so extra fields in the payload do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = crossDomainPlugTypeAdapter.fromJson(reader)
                    // An explicit JSON null for a required property fails here with
                    // unexpectedNull. A key that is missing altogether is reported after the loop
                    // as missingProperty instead.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    // Clears bit 0: for example, -1 (0xffffffff) and 0xfffffffe gives 0xfffffffe,
                    // which is the value the check after the loop compares against.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    contentId = stringAdapter.fromJson(reader)
                    if (contentId == null) {
                        throw Util.unexpectedNull("contentId", "contentId", reader)
                    }
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }

                4 -> {
                    accessibilityLabel = stringAdapter.fromJson(reader)
                    if (accessibilityLabel == null) {
                        throw Util.unexpectedNull("accessibilityLabel", "accessibilityLabel",
                                reader)
                    }
                }

                5 -> {
                    targetSourceMedium = targetSourceMediumAdapter.fromJson(reader)
                    if (targetSourceMedium == null) {
                        throw Util.unexpectedNull("targetSourceMedium", "targetSourceMedium",
                                reader)
                    }
                }

                6 -> {
                    labels = listOfStringAdapter.fromJson(reader)
                    if (labels == null) {
                        throw Util.unexpectedNull("labels", "labels", reader)
                    }
                }

                7 -> {
                    image = imageAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                }

                8 -> {
                    analytics = analyticsAdapter.fromJson(reader)
                    if (analytics == null) {
                        throw Util.unexpectedNull("analytics", "analytics", reader)
                    }
                }

                9 -> {
                    fargerik = fargerikAdapter.fromJson(reader)
                    if (fargerik == null) {
                        throw Util.unexpectedNull("fargerik", "fargerik", reader)
                    }
                }

                10 -> {
                    // No null check here: a JSON null or an absent key both leave isFavourite
                    // null.
                    isFavourite = nullableBooleanAdapter.fromJson(reader)
                }

                11 -> {
                    links = articleLinksAdapter.fromJson(reader)
                    if (links == null) {
                        // Error messages name the Kotlin property links but the JSON key _links,
                        // so they point at the key as it appears in the payload.
                        throw Util.unexpectedNull("links", "_links", reader)
                    }
                }
            }
        }
        reader.endObject()
        // True exactly when type was read, since bit 0 is the only bit that ever changes. When
        // type was absent, mask0 stays -1 and the reflective branch runs.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            type!!
            // type needs no missing check here because the mask proves it was assigned a non-null
            // value. The other required properties are checked in order, and the first absent one
            // throws.
            contentId ?: throw Util.missingProperty("contentId", "contentId", reader)
            title ?: throw Util.missingProperty("title", "title", reader)
            description ?: throw Util.missingProperty("description", "description", reader)
            accessibilityLabel ?: throw Util.missingProperty("accessibilityLabel",
                    "accessibilityLabel", reader)
            targetSourceMedium ?: throw Util.missingProperty("targetSourceMedium",
                    "targetSourceMedium", reader)
            labels ?: throw Util.missingProperty("labels", "labels", reader)
            image ?: throw Util.missingProperty("image", "image", reader)
            analytics ?: throw Util.missingProperty("analytics", "analytics", reader)
            fargerik ?: throw Util.missingProperty("fargerik", "fargerik", reader)
            links ?: throw Util.missingProperty("links", "_links", reader)
            // isFavourite is passed exactly as it was read, so it may be null.
            return ArticleCrossDomainPlugDto(
                type = type,
                contentId = contentId,
                title = title,
                description = description,
                accessibilityLabel = accessibilityLabel,
                targetSourceMedium = targetSourceMedium,
                labels = labels,
                image = image,
                analytics = analytics,
                fargerik = fargerik,
                isFavourite = isFavourite,
                links = links
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructorRef = this.constructorRef ?:
                    ArticleCrossDomainPlugDto::class.java.getDeclaredConstructor(
                        CrossDomainPlugType::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java,
                        TargetSourceMedium::class.java, List::class.java, Image::class.java,
                        Analytics::class.java, Fargerik::class.java, Boolean::class.javaObjectType,
                        ArticleLinks::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The lookup above asks for the twelve property types followed by an int mask and the
            // marker class, which is the shape Kotlin gives a constructor with default parameters.
            // The required checks here match the direct path, except that type is left out: it is
            // null in this branch and the constructor replaces it.
            contentId ?: throw Util.missingProperty("contentId", "contentId", reader)
            title ?: throw Util.missingProperty("title", "title", reader)
            description ?: throw Util.missingProperty("description", "description", reader)
            accessibilityLabel ?: throw Util.missingProperty("accessibilityLabel",
                    "accessibilityLabel", reader)
            targetSourceMedium ?: throw Util.missingProperty("targetSourceMedium",
                    "targetSourceMedium", reader)
            labels ?: throw Util.missingProperty("labels", "labels", reader)
            image ?: throw Util.missingProperty("image", "image", reader)
            analytics ?: throw Util.missingProperty("analytics", "analytics", reader)
            fargerik ?: throw Util.missingProperty("fargerik", "fargerik", reader)
            links ?: throw Util.missingProperty("links", "_links", reader)
            // The mask goes in as the thirteenth argument with null for the marker. In this branch
            // mask0 is -1, so bit 0 tells the constructor to supply type's default.
            val result = localConstructorRef.newInstance(
                type,
                contentId,
                title,
                description,
                accessibilityLabel,
                targetSourceMedium,
                labels,
                image,
                analytics,
                fargerik,
                isFavourite,
                links,
                mask0,
                null
            )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleCrossDomainPlugDto?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() is how a JSON null
        // gets written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, following the order of options, with links written as
        // _links so the output reads back through fromJson.
        writer.beginObject()
        writer.name("type")
        crossDomainPlugTypeAdapter.toJson(writer, value_.type)
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.contentId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("accessibilityLabel")
        stringAdapter.toJson(writer, value_.accessibilityLabel)
        writer.name("targetSourceMedium")
        targetSourceMediumAdapter.toJson(writer, value_.targetSourceMedium)
        writer.name("labels")
        listOfStringAdapter.toJson(writer, value_.labels)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("analytics")
        analyticsAdapter.toJson(writer, value_.analytics)
        writer.name("fargerik")
        fargerikAdapter.toJson(writer, value_.fargerik)
        writer.name("isFavourite")
        // A null isFavourite goes through the boxed adapter; whether the null pair appears in the
        // output depends on the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_.isFavourite)
        writer.name("_links")
        articleLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
