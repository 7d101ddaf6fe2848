/*
 * Maps CategoryDto to and from a two-key JSON object, displayName and pageId, both strings that
 * must be present and non-null. One String adapter reads and writes both keys. Reading fills
 * locals key by key and constructs the DTO after endObject, while writing always puts displayName
 * first.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryDto>() {

   /**
    * Index 0 is displayName and 1 is pageId. selectName returns -1 for anything else.
    */
   private val options: JsonReader.Options = JsonReader.Options.of(
            "displayName",
            "pageId"
      )

   /**
    * 33 is 21 prefix characters, plus 11 for the class name, plus 1.
    */
   override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("CategoryDto").append(')') }

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "displayName")

   override fun fromJson(reader: JsonReader): CategoryDto {
         var displayName: String? = null
         var pageId: String? = null
         reader.beginObject()
         while (reader.hasNext()) {
            // For the input {"pageId":"p","extra":1}, pageId is stored and extra is skipped.
            // Construction then fails because displayName stayed null.
            when (reader.selectName(this.options)) {
               0 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
                     "displayName", reader)
               1 -> pageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId", "pageId",
                     reader)
               -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
               }
            }
         }
         reader.endObject()
            var result = CategoryDto(
                  displayName = displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
                  pageId = pageId ?: throw Util.missingProperty("pageId", "pageId", reader)
            )
         return result
   }

   override fun toJson(writer: JsonWriter, value_: CategoryDto?) {
         if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }
         writer.beginObject()
         writer.name("displayName")
         stringAdapter.toJson(writer, value_.displayName)
         writer.name("pageId")
         stringAdapter.toJson(writer, value_.pageId)
         writer.endObject()
   }
}
