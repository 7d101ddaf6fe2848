/*
 * One search history entry, with a title, images, a delete link, and separate navigation targets
 * for normal and long press.
 */
package no.renrolor.radio.feature.search.v2.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class SearchHistoryItem(
    val isFavorite: Boolean = false,
    val deleteLink: String,
    val title: String,
    val image: List<ImageLoader.Image>,
    val navigation: Navigation,
    val longPressNavigation: Navigation,
) : InitialSearchItem
