/*
 * Holds the href of a catalog link, and the "self" object that wraps one.
 */
package no.renrolor.radio.library.repositories.series.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkDto(val href: String)

@JsonClass(generateAdapter = true)
data class SelfLinksDto(val self: LinkDto)
