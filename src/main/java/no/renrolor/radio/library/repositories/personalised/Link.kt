/*
 * A single link target, read from JSON as its href string.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(val href: String)
