/*
 * Holds seven display strings for a card; five are required, while labelBackground and labelText
 * may be null.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class Fargerik(
    val cardBackground: String,
    val title: String,
    val text: String,
    val favoriteBackground: String,
    val icon: String,
    val labelBackground: String?,
    val labelText: String?
)
