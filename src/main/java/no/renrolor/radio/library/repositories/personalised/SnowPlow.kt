/*
 * Holds three required strings describing a content item's kind, source and id.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SnowPlow(
    val contentKind: String,
    val contentSource: String,
    val contentId: String,
)
