/*
 * A letter's header row. Fast-scroll taps search the list for its letter.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model

data class AlphabeticalCategoryLetterHeaderUi(override val letter: String) : AlphabeticalCategoryItem, AlphabeticalCategoryLetter {
    override val viewType = AlphabeticalCategoryItemViewType.HEADER
}
