/*
 * Converts between JSON objects and StandaloneCrossDomainPlugDto with Moshi, delegating each value
 * to an adapter that is fetched from the Moshi instance once, when this adapter is built. fromJson
 * reads keys in any order into local nullable slots, skips unknown keys, and rejects explicit
 * nulls for every field except isFavourite. It then checks which slots were filled. When type was
 * read it calls the constructor directly; otherwise it calls the synthetic defaults constructor
 * through reflection, cached in constructorRef, so the constructor supplies its own value for
 * type. toJson writes all twelve keys back in a fixed order, with the property links under the
 * JSON key _links.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StandaloneCrossDomainPlugDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StandaloneCrossDomainPlugDto>() {
    /**
     * selectName returns the position of a matched key in this list, and that position is the
     * number each when branch in fromJson handles, so reordering or inserting entries here means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "contentId",
        "title",
        "description",
        "accessibilityLabel",
        "targetSourceMedium",
        "labels",
        "image",
        "analytics",
        "fargerik",
        "isFavourite",
        "_links",
    )

    /**
     * The last argument to each moshi.adapter call is a field name that appears in Moshi's error
     * messages; it plays no part in matching JSON keys, which is done through options.
     */
    private val crossDomainPlugTypeAdapter: JsonAdapter<CrossDomainPlugType> =
        moshi.adapter(CrossDomainPlugType::class.java, emptySet(), "type")

    /**
     * Shared by contentId, title, description and accessibilityLabel, because all four are
     * non-null strings that are read and written the same way.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contentId")

    private val targetSourceMediumAdapter: JsonAdapter<TargetSourceMedium> =
        moshi.adapter(TargetSourceMedium::class.java, emptySet(), "targetSourceMedium")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "labels",
    )

    private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(), "image")

    private val analyticsAdapter: JsonAdapter<Analytics> = moshi.adapter(Analytics::class.java, emptySet(), "analytics")

    private val fargerikAdapter: JsonAdapter<Fargerik> = moshi.adapter(Fargerik::class.java, emptySet(), "fargerik")

    /**
     * Boolean::class.javaObjectType asks for the boxed Boolean so the adapter can yield null,
     * which isFavourite accepts; the other adapters are typed non-null, and fromJson checks their
     * results itself.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFavourite")

    private val standaloneProgramLinksAdapter: JsonAdapter<StandaloneProgramLinks> =
        moshi.adapter(StandaloneProgramLinks::class.java, emptySet(), "links")

    @Volatile
    private var constructorRef: Constructor<StandaloneCrossDomainPlugDto>? = null

    /**
     * The capacity of 50 is exactly the length of the result: 21 characters for the prefix, 28 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("StandaloneCrossDomainPlugDto").append(')')
    }

    override fun fromJson(reader: JsonReader): StandaloneCrossDomainPlugDto {
        // Every slot starts null so that, after the loop, null means the key never appeared; a key
        // seen twice keeps its last value.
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
        var links: StandaloneProgramLinks? = null
        // Each set bit marks a constructor parameter left at its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName has not consumed an unmatched key, so the name and then its whole
                    // value, nested content included, must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails at once through unexpectedNull, while a key that
                    // is simply absent is reported only after the loop, through missingProperty;
                    // the same split applies to every field except isFavourite.
                    type = crossDomainPlugTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )
                    // Clearing bit 0 records that type came from the JSON. This happens only after
                    // a non-null value was stored, which is why the direct constructor call below
                    // can use type!!. No other branch touches the mask.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentId",
                        "contentId",
                        reader,
                    )
                }

                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                3 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description",
                        "description",
                        reader,
                    )
                }

                4 -> {
                    accessibilityLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accessibilityLabel",
                        "accessibilityLabel",
                        reader,
                    )
                }

                5 -> {
                    targetSourceMedium = targetSourceMediumAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "targetSourceMedium",
                        "targetSourceMedium",
                        reader,
                    )
                }

                6 -> {
                    labels = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "labels",
                        "labels",
                        reader,
                    )
                }

                7 -> {
                    image = imageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                }

                8 -> {
                    analytics = analyticsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "analytics",
                        "analytics",
                        reader,
                    )
                }

                9 -> {
                    fargerik = fargerikAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fargerik",
                        "fargerik",
                        reader,
                    )
                }

                10 -> {
                    // There is no null check here: an explicit null and a missing key both leave
                    // isFavourite null, and neither raises an error.
                    isFavourite = nullableBooleanAdapter.fromJson(reader)
                }

                11 -> {
                    // The error gives the Kotlin property links and the JSON key _links
                    // separately, so the message names the key as it appears in the document.
                    links = standaloneProgramLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "links",
                        "_links",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // Worked case: when type is present, mask0 becomes -1 and 0xfffffffe, which is 0xfffffffe
        // (-2), so this branch runs. When type is absent, mask0 stays -1 and the reflective branch
        // runs. Both branches still check every required field.
        if (mask0 == 0xfffffffe.toInt()) {
            return StandaloneCrossDomainPlugDto(
                type = type!!,
                contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                accessibilityLabel = accessibilityLabel ?: throw Util.missingProperty(
                    "accessibilityLabel",
                    "accessibilityLabel",
                    reader,
                ),
                targetSourceMedium = targetSourceMedium ?: throw Util.missingProperty(
                    "targetSourceMedium",
                    "targetSourceMedium",
                    reader,
                ),
                labels = labels ?: throw Util.missingProperty("labels", "labels", reader),
                image = image ?: throw Util.missingProperty("image", "image", reader),
                analytics = analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
                fargerik = fargerik ?: throw Util.missingProperty("fargerik", "fargerik", reader),
                isFavourite = isFavourite,
                links = links ?: throw Util.missingProperty("links", "_links", reader),
            )
        } else {
            // Looks up the synthetic constructor Kotlin generates for parameters with defaults:
            // the twelve property types, then an Int bit mask, then the marker class that sets it
            // apart from the normal constructor. The result is stored in constructorRef, so
            // reflection runs once per adapter instance unless threads race.
            val localConstructor = constructorRef ?: StandaloneCrossDomainPlugDto::class.java.getDeclaredConstructor(
                CrossDomainPlugType::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                TargetSourceMedium::class.java,
                List::class.java,
                Image::class.java,
                Analytics::class.java,
                Fargerik::class.java,
                Boolean::class.javaObjectType,
                StandaloneProgramLinks::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Arguments follow the lookup order exactly. type is passed as null with its bit still
            // set in mask0, so the constructor substitutes its default, and the trailing null
            // fills the marker slot.
            return localConstructor.newInstance(
                type,
                contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                accessibilityLabel ?: throw Util.missingProperty("accessibilityLabel", "accessibilityLabel", reader),
                targetSourceMedium ?: throw Util.missingProperty("targetSourceMedium", "targetSourceMedium", reader),
                labels ?: throw Util.missingProperty("labels", "labels", reader),
                image ?: throw Util.missingProperty("image", "image", reader),
                analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
                fargerik ?: throw Util.missingProperty("fargerik", "fargerik", reader),
                isFavourite,
                links ?: throw Util.missingProperty("links", "_links", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StandaloneCrossDomainPlugDto?) {
        // A null value is rejected outright; callers that must write null need the nullSafe
        // wrapper, which handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same fixed order as options, and all of them are written
        // regardless of which keys the source JSON had.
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
        // isFavourite may be null here; whether the key then appears with a null value is decided
        // by the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_.isFavourite)
        // The links property goes out under _links, so fromJson can read the output back.
        writer.name("_links")
        standaloneProgramLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
