/*
 * Each row kind of an A–Z list gets its own view type.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model

enum class AlphabeticalCategoryItemViewType {
    HEADER,
    PROGRAM,
}
