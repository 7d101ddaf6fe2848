/*
 * Converts a PodcastSeasonPlugDto to and from a Moshi JSON object with eleven named keys. Each
 * field value goes through an adapter fetched once from the Moshi instance at construction.
 * fromJson collects keys into locals in any order, then requires id, image, analytics and
 * podcastSeason and builds the object. An absent type is routed to a reflective constructor with a
 * bitmask so the class default applies. toJson writes every field back in the order of the options
 * list.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PodcastSeasonPlugDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PodcastSeasonPlugDto>() {
    /**
     * selectName returns the position of a key in this list, so this order must match the when
     * branches 0 to 10 in fromJson; reordering it maps keys to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type", "title", "tagline", "description", "accessibilityLabel",
        "image", "backdropImage", "analytics", "category", "podcastSeason"
    )
    /**
     * Serves only id. The title adapter below is fetched for the same String class, so non-null
     * rules come from the elvis throws in fromJson, not from the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )
    private val plugTypeAdapter: JsonAdapter<PlugType> = moshi.adapter(
        PlugType::class.java,
        emptySet(), "type"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )
    private val imageDtoAdapter: JsonAdapter<ImageDto> = moshi.adapter(
        ImageDto::class.java,
        emptySet(), "image"
    )
    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
        moshi.adapter(
            ImageDto::class.java,
            emptySet(), "backdropImage"
        )
    private val plugAnalyticsDtoAdapter: JsonAdapter<PlugAnalyticsDto> =
        moshi.adapter(
            PlugAnalyticsDto::class.java,
            emptySet(), "analytics"
        )
    private val nullableCategoryDtoAdapter: JsonAdapter<CategoryDto?> =
        moshi.adapter(
            CategoryDto::class.java,
            emptySet(), "category"
        )
    private val podcastSeasonDtoAdapter: JsonAdapter<PodcastSeasonDto> =
        moshi.adapter(
            PodcastSeasonDto::class.java,
            emptySet(), "podcastSeason"
        )

    /**
     * Holds the reflective defaults constructor, looked up on first use. Volatile makes one
     * thread's write visible to others; threads that race may each look it up, and whichever
     * writes last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<PodcastSeasonPlugDto>? = null

    override fun toString(): String {
        // Capacity 42 is exactly the length of the text built here: 21 + 20 + 1 characters.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("PodcastSeasonPlugDto")
                .append(')')
        }
    }

    /**
     * A required key holding JSON null throws Util.unexpectedNull at once. A required key that
     * never appears throws Util.missingProperty after the object closes. Nullable keys stay null
     * when absent, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): PodcastSeasonPlugDto? {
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
        var podcastSeason: PodcastSeasonDto? = null
        // Bit 1 stands for the type parameter, index 1 of the constructor, and a set bit means use
        // its default; starting at -1 sets every bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped with its whole value, nested objects included, so
                    // extra keys don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )

                1 -> {
                    type = plugTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "type",
                            "type", reader
                        )
                    // Clearing bit 1 records that type was read: -1 and 0xfffffffd gives
                    // 0xfffffffd. This runs only after a non-null value, because the throw above
                    // exits first.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> tagline = nullableStringAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> accessibilityLabel =
                    nullableStringAdapter.fromJson(reader)

                6 -> image = imageDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "image", "image",
                        reader
                    )

                7 -> backdropImage = nullableImageDtoAdapter.fromJson(reader)
                8 -> analytics = plugAnalyticsDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "analytics", "analytics",
                        reader
                    )

                9 -> category = nullableCategoryDtoAdapter.fromJson(reader)
                10 -> podcastSeason =
                    podcastSeasonDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "podcastSeason",
                            "podcastSeason", reader
                        )
            }
        }
        reader.endObject()
        // Equal only when type was read. Then every argument is known and the ordinary constructor
        // is called without reflection.
        if (mask0 == 0xfffffffd.toInt()) {
            // The mask check guarantees type is non-null, so this cast only narrows it for the
            // call.
            type as PlugType
            return PodcastSeasonPlugDto(
                id ?: throw Util.missingProperty("id", "id", reader),
                type,
                title, tagline, description, accessibilityLabel,
                image ?: throw Util.missingProperty("image", "image", reader),
                backdropImage, analytics
                    ?: throw Util.missingProperty(
                        "analytics",
                        "analytics", reader
                    ),
                category,
                podcastSeason
                    ?: throw Util.missingProperty(
                        "podcastSeason", "podcastSeason",
                        reader
                    )
            )
        } else {
            // Missing "type" falls back to the synthetic defaults constructor
            var constructorRef = this.constructorRef
            // The parameter list is the eleven fields, then an Int for the mask and the marker
            // type that Kotlin's defaults constructor takes last. Any mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException.
            if (constructorRef == null) {
                constructorRef =
                    PodcastSeasonPlugDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        PlugType::class.java,
                        String::class.java, String::class.java,
                        String::class.java, String::class.java,
                        ImageDto::class.java, ImageDto::class.java,
                        PlugAnalyticsDto::class.java, CategoryDto::class.java,
                        PodcastSeasonDto::class.java, Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = constructorRef
            }
            val localConstructor = constructorRef
            // The mask is passed unchanged with type still null; bit 1 being set tells the
            // constructor to ignore that null and use the declared default. The trailing null
            // fills the marker slot.
            return localConstructor.newInstance(
                id
                    ?: throw Util.missingProperty("id", "id", reader),
                type, title, tagline, description, accessibilityLabel,
                image
                    ?: throw Util.missingProperty("image", "image", reader),
                backdropImage, analytics
                    ?: throw Util.missingProperty(
                        "analytics", "analytics", reader
                    ),
                category, podcastSeason
                    ?: throw Util.missingProperty(
                        "podcastSeason",
                        "podcastSeason", reader
                    ),
                mask0, null
            )
        }
    }

    /**
     * Writes all eleven keys in options order. Title, tagline, description, accessibilityLabel,
     * backdropImage and category go through nullable adapters, so their nulls are handed to the
     * writer rather than rejected.
     */
    override fun toJson(writer: JsonWriter, value_: PodcastSeasonPlugDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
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
        writer.name("podcastSeason")
        podcastSeasonDtoAdapter.toJson(writer, value_.podcastSeason)
        writer.endObject()
    }
}
