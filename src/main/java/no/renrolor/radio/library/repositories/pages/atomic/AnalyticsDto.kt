/*
 * Holds a page's analytics fields, which Moshi reads and writes through a generated adapter.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsDto(
    val pageName: PageName,
    val pageId: String,
    val source: String,
    val kind: String
)
