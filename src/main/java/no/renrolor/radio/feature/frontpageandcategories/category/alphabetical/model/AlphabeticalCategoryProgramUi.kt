package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/** A series, podcast or programme of an A–Z list; a tap carries out [navigation]. */
data class AlphabeticalCategoryProgramUi(
    val title: String,
    val images: List<ImageLoader.Image>,
    val navigation: Navigation,
) : AlphabeticalCategoryItem {
    override val viewType = AlphabeticalCategoryItemViewType.PROGRAM
}
