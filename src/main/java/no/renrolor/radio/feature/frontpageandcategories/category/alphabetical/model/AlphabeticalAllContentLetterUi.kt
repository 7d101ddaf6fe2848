package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model

/** A letter of the letter picker of all content A–Z. */
data class AlphabeticalAllContentLetterUi(override val letter: String) : AlphabeticalCategoryLetter
