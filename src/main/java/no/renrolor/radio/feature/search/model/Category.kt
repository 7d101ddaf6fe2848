/*
 * A search category on the initial pane, keyed by its title.
 */
package no.renrolor.radio.feature.search.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class Category(
    val title: String,
    val images: List<ImageLoader.Image>,
    val navigation: Navigation,
    val shareMenuNavigation: Navigation,
) : InitialSearchItems {
    /**
     * The title is the item id, so categories with the same title share one id.
     */
    override val viewItemId: String get() = title
    override val viewType get() = InitialSearchItemViewType.CATEGORY
}
