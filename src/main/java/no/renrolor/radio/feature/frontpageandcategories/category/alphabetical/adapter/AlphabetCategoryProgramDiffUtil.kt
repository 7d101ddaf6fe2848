/*
 * Tells DiffUtil how to match A–Z rows between an old and a new list. Headers match by letter,
 * programmes match by their navigation, and a header never matches a programme. Matched rows are
 * redrawn only when the data classes differ by equals, which compares every property.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.adapter

import androidx.recyclerview.widget.DiffUtil
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryItem
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryLetterHeaderUi
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryProgramUi

object AlphabetCategoryProgramDiffUtil : DiffUtil.ItemCallback<AlphabeticalCategoryItem>() {
    override fun areItemsTheSame(oldItem: AlphabeticalCategoryItem, newItem: AlphabeticalCategoryItem): Boolean = when {
        oldItem is AlphabeticalCategoryLetterHeaderUi && newItem is AlphabeticalCategoryLetterHeaderUi -> oldItem.letter == newItem.letter
        // Two programme rows with the same navigation are treated as one item that moved or
        // changed.
        oldItem is AlphabeticalCategoryProgramUi && newItem is AlphabeticalCategoryProgramUi -> oldItem.navigation == newItem.navigation
        else -> false
    }

    override fun areContentsTheSame(oldItem: AlphabeticalCategoryItem, newItem: AlphabeticalCategoryItem): Boolean = oldItem == newItem
}
