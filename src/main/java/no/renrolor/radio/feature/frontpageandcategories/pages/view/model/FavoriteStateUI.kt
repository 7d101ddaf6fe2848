/*
 * Holds the favourite and delete links, a nullable favourite flag and an update time.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

data class FavoriteStateUI(
        val favoriteLink: String,
        val deleteLink: String,
        val isFavorite: Boolean?,
        val lastUpdate: Long
)
