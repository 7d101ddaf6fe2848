/*
 * An opened search hit kept in the history. deleteLink is what its delete button hands on.
 */
package no.renrolor.radio.feature.search.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class SearchHistoryItem(
    val deleteLink: String,
    val id: String,
    val title: String,
    val images: List<ImageLoader.Image>,
    val navigation: Navigation,
    val shareMenuNavigation: Navigation,
)
