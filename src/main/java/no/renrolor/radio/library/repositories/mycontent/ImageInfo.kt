/*
 * One image variant: its URL together with its width.
 */
package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageInfo(
    val url: String,
    val width: Int,
)
