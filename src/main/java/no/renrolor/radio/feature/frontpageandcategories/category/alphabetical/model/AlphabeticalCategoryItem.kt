package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model

/** A row of an A–Z list: a letter's header or a programme. */
sealed interface AlphabeticalCategoryItem {
    val viewType: AlphabeticalCategoryItemViewType
}
