/*
 * Holds a button's fields. Moshi reads and writes it through ButtonDtoJsonAdapter, and all four
 * fields are required.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ButtonDto(
    val title: String,
    val pageId: String,
    val url: String,
    val pageType: PageType
)
