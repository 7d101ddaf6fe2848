/*
 * Reads and writes ButtonDto as a JSON object with the same four keys and rules as the back-button
 * adapter: three strings and a PageType, all required and non-null. Values are gathered into
 * locals while the keys are scanned, then checked and combined after the closing brace. Writing
 * emits title, pageId, url and pageType in that order.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ButtonDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ButtonDto>() {

   /**
    * selectName maps a key to its index here: "pageType" yields 3, and an unlisted key yields -1
    * and is skipped together with its value.
    */
   private val options: JsonReader.Options = JsonReader.Options.of(
            "title",
            "pageId",
            "url",
            "pageType"
      )

   /**
    * Capacity 31 is the exact length: 21 for the prefix, 9 for the class name and 1 for the
    * parenthesis.
    */
   override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("ButtonDto").append(')') }

   /**
    * One String adapter serves title, pageId and url.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

   private val pageTypeAdapter: JsonAdapter<PageType> = moshi.adapter(PageType::class.java, emptySet(), "pageType")

   override fun fromJson(reader: JsonReader): ButtonDto {
         var title: String? = null
         var pageId: String? = null
         var url: String? = null
         var pageType: PageType? = null
         reader.beginObject()
         while (reader.hasNext()) {
            // A JSON null for any of the four keys throws unexpectedNull with that key's name.
            // When a key is repeated, the last occurrence wins.
            when (reader.selectName(this.options)) {
               0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                     reader)
               1 -> pageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId", "pageId",
                     reader)
               2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
               3 -> pageType = pageTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType", "pageType",
                     reader)
               -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
               }
            }
         }
         reader.endObject()
            var result = ButtonDto(
                  title = title ?: throw Util.missingProperty("title", "title", reader),
                  pageId = pageId ?: throw Util.missingProperty("pageId", "pageId", reader),
                  url = url ?: throw Util.missingProperty("url", "url", reader),
                  pageType = pageType ?: throw Util.missingProperty("pageType", "pageType", reader)
            )
         return result
   }

   override fun toJson(writer: JsonWriter, value_: ButtonDto?) {
         // Callers that need to write a null button must wrap this adapter with nullSafe(),
         // because a bare null is rejected.
         if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }
         writer.beginObject()
         writer.name("title")
         stringAdapter.toJson(writer, value_.title)
         writer.name("pageId")
         stringAdapter.toJson(writer, value_.pageId)
         writer.name("url")
         stringAdapter.toJson(writer, value_.url)
         writer.name("pageType")
         pageTypeAdapter.toJson(writer, value_.pageType)
         writer.endObject()
   }
}
