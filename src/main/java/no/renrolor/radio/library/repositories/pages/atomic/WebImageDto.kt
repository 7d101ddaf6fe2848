/*
 * Web image reference with a required uri string and an integer width.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebImageDto(
    val uri: String,
    val width: Int
)
