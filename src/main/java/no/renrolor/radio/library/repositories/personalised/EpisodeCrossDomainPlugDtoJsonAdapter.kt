/*
 * Converts EpisodeCrossDomainPlugDto to and from JSON objects through Moshi. The constructor
 * fetches one delegate adapter per field type from the given Moshi. fromJson walks the object's
 * names, hands each value to its delegate, gathers results in locals, and builds the DTO after
 * endObject. Required fields that are null or absent throw, while isFavourite may be null or
 * missing. A missing type falls back to the data class default through a bit mask and a
 * reflectively found constructor that is cached across calls. toJson writes every field back under
 * its JSON name in a fixed order.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EpisodeCrossDomainPlugDtoJsonAdapter(
  moshi: Moshi
): JsonAdapter<EpisodeCrossDomainPlugDto>() {
  /**
   * Names are listed in the order that fromJson's when branches expect, because selectName returns
   * the position here. For example, index 11 is the JSON key _links, so reordering this list
   * without renumbering the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "contentId", "title",
      "description", "accessibilityLabel", "targetSourceMedium", "labels", "image", "analytics",
      "fargerik", "isFavourite", "_links", "seriesId")

  private val crossDomainPlugTypeAdapter: JsonAdapter<CrossDomainPlugType> =
      moshi.adapter(CrossDomainPlugType::class.java, emptySet(), "type")

  /**
   * Reused for all five String fields: contentId, title, description, accessibilityLabel and
   * seriesId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contentId")

  private val targetSourceMediumAdapter: JsonAdapter<TargetSourceMedium> =
      moshi.adapter(TargetSourceMedium::class.java, emptySet(), "targetSourceMedium")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "labels")

  private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(),
      "image")

  private val analyticsAdapter: JsonAdapter<Analytics> = moshi.adapter(Analytics::class.java,
      emptySet(), "analytics")

  private val fargerikAdapter: JsonAdapter<Fargerik> = moshi.adapter(Fargerik::class.java,
      emptySet(), "fargerik")

  /**
   * Uses the boxed Boolean class so that a JSON null reads as null instead of failing, which
   * matches the nullable isFavourite.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isFavourite")

  private val episodeLinksAdapter: JsonAdapter<EpisodeLinks> = moshi.adapter(EpisodeLinks::class.java,
      emptySet(), "links")

  /**
   * Holds the defaults-aware constructor after its first reflective lookup. It is volatile so a
   * value written by one thread is seen by others, and concurrent first calls at worst each do the
   * lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<EpisodeCrossDomainPlugDto>? = null

  /**
   * Capacity 47 is the exact length of the result: 21 characters of prefix, 25 of the class name
   * and one closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("EpisodeCrossDomainPlugDto").append(')')
  }

  override fun fromJson(reader: JsonReader): EpisodeCrossDomainPlugDto {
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
      var links: EpisodeLinks? = null
      var seriesId: String? = null
      // Bit 0 tracks whether type, the only parameter with a default, is still unset. Starting at
      // -1 leaves every bit set, which means use the default.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
          // Unknown names give -1 and are skipped along with their value; a repeated known name
          // simply overwrites the earlier value.
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  type = crossDomainPlugTypeAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("type", "type", reader)
                  // Bit 0 is cleared only after a non-null type is read, which is what lets the
                  // direct constructor call below use type!!.
                  mask = mask and 0xfffffffe.toInt()
              }
              // An explicit JSON null for a required field fails here at once, while a field that
              // is absent fails later with missingProperty.
              1 -> contentId = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("contentId", "contentId", reader)
              2 -> title = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("title", "title", reader)
              3 -> description = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("description", "description", reader)
              4 -> accessibilityLabel = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("accessibilityLabel", "accessibilityLabel", reader)
              5 -> targetSourceMedium = targetSourceMediumAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("targetSourceMedium", "targetSourceMedium", reader)
              6 -> labels = listOfStringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("labels", "labels", reader)
              7 -> image = imageAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("image", "image", reader)
              8 -> analytics = analyticsAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("analytics", "analytics", reader)
              9 -> fargerik = fargerikAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("fargerik", "fargerik", reader)
              // No null check here: both a JSON null and an absent key leave isFavourite null.
              10 -> isFavourite = nullableBooleanAdapter.fromJson(reader)
              11 -> links = episodeLinksAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("links", "_links", reader)
              12 -> seriesId = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("seriesId", "seriesId", reader)
          }
      }
      reader.endObject()
      // With type present, -1 and 0xfffffffe gives 0xfffffffe, so this branch runs. Without type,
      // mask stays -1 and the reflective path below supplies the default.
      if (mask == 0xfffffffe.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return EpisodeCrossDomainPlugDto(
              type = type!!,
              contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
              title = title ?: throw Util.missingProperty("title", "title", reader),
              description = description ?: throw Util.missingProperty("description", "description", reader),
              accessibilityLabel = accessibilityLabel ?: throw Util.missingProperty("accessibilityLabel", "accessibilityLabel", reader),
              targetSourceMedium = targetSourceMedium ?: throw Util.missingProperty("targetSourceMedium", "targetSourceMedium", reader),
              labels = labels ?: throw Util.missingProperty("labels", "labels", reader),
              image = image ?: throw Util.missingProperty("image", "image", reader),
              analytics = analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
              fargerik = fargerik ?: throw Util.missingProperty("fargerik", "fargerik", reader),
              isFavourite = isFavourite,
              links = links ?: throw Util.missingProperty("links", "_links", reader),
              seriesId = seriesId ?: throw Util.missingProperty("seriesId", "seriesId", reader)
          )
      }
      // The lookup matches the data class's synthetic constructor: the thirteen parameter types,
      // followed by an Int mask and the default constructor marker.
      val localConstructor = this.constructorRef ?:
          EpisodeCrossDomainPlugDto::class.java.getDeclaredConstructor(CrossDomainPlugType::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          TargetSourceMedium::class.java, List::class.java, Image::class.java, Analytics::class.java,
          Fargerik::class.java, Boolean::class.javaObjectType, EpisodeLinks::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // type may be null here. Because its mask bit is still set, the constructor ignores that
      // argument and uses CrossDomainPlugType.Episode. The trailing null fills the marker
      // parameter.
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
          seriesId ?: throw Util.missingProperty("seriesId", "seriesId", reader),
          mask,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: EpisodeCrossDomainPlugDto?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Writes all thirteen keys in the same order as the options list, using _links rather than
      // the property name links.
      writer.beginObject()
      writer.name("type")
      crossDomainPlugTypeAdapter.toJson(writer, value.type)
      writer.name("contentId")
      stringAdapter.toJson(writer, value.contentId)
      writer.name("title")
      stringAdapter.toJson(writer, value.title)
      writer.name("description")
      stringAdapter.toJson(writer, value.description)
      writer.name("accessibilityLabel")
      stringAdapter.toJson(writer, value.accessibilityLabel)
      writer.name("targetSourceMedium")
      targetSourceMediumAdapter.toJson(writer, value.targetSourceMedium)
      writer.name("labels")
      listOfStringAdapter.toJson(writer, value.labels)
      writer.name("image")
      imageAdapter.toJson(writer, value.image)
      writer.name("analytics")
      analyticsAdapter.toJson(writer, value.analytics)
      writer.name("fargerik")
      fargerikAdapter.toJson(writer, value.fargerik)
      // isFavourite is written even when it is null. With Moshi's default writer a null value
      // drops the key, and a JSON null appears only when serializeNulls is enabled.
      writer.name("isFavourite")
      nullableBooleanAdapter.toJson(writer, value.isFavourite)
      writer.name("_links")
      episodeLinksAdapter.toJson(writer, value.links)
      writer.name("seriesId")
      stringAdapter.toJson(writer, value.seriesId)
      writer.endObject()
  }
}
