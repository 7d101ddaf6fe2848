package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model

/** A letter of an A–Z list. */
interface AlphabeticalCategoryLetter {
    val letter: String
}
