/*
 * Shows a full in-memory list of alphabetical items in a RecyclerView as letter header rows and
 * clickable program rows. ListAdapter diffs each newly submitted list against the previous one,
 * using the AlphabetCategoryProgramDiffUtil callback it shares with the paged adapter. Each item's
 * viewType ordinal serves as the RecyclerView view type, which onCreateViewHolder turns back into
 * a layout and holder; onBindViewHolder then binds by holder class. Unlike the paged adapter, it
 * offers getLetterItem so outside code can read items.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryItem
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryItemViewType
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryLetterHeaderUi
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryProgramUi
import no.renrolor.radio.library.navigation.Navigation

class AlphabeticalCategoryProgramAdapter(private val onClick: (Navigation) -> Unit) :
    ListAdapter<AlphabeticalCategoryItem, AlphabeticalCategoryProgramAdapter.BaseViewHolder>(
        AlphabetCategoryProgramDiffUtil
    ) {

    abstract class BaseViewHolder(sectionItemView: View) : RecyclerView.ViewHolder(sectionItemView)

    override fun getItemViewType(position: Int): Int {
        return getItem(position)!!.viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // values()[viewType] reverses the ordinal produced by getItemViewType, so an ordinal of n
        // always comes back as the nth constant.
        val viewTypeEnum = AlphabeticalCategoryItemViewType.values()[viewType]
        return when (viewTypeEnum) {
            AlphabeticalCategoryItemViewType.HEADER -> {
                val letterHeaderView =
                    inflate(
                        parent.context,
                        parent,
                        R.layout.view_alphabetical_category_letter_header
                    ) as AlphabeticalCategoryLetterHeaderView
                AlphabeticalLetterViewModel(letterHeaderView)
            }
            AlphabeticalCategoryItemViewType.PROGRAM -> {
                // Inflating a layout whose root is not an AlphabeticalCategoryProgramView makes
                // this cast throw.
                val programView =
                    inflate(
                        parent.context,
                        parent,
                        R.layout.view_alphabetical_category_program
                    ) as AlphabeticalCategoryProgramView
                AlphabeticalProgramViewMHolder(programView)
            }
        }
    }

    /**
     * getItem is protected in ListAdapter, so this method makes it available to callers. It reads
     * the list submitted last and throws for a position outside that list.
     */
    fun getLetterItem(position: Int): AlphabeticalCategoryItem {
        return getItem(position)
    }

    private fun inflate(context: Context, parent: ViewGroup, resId: Int): View {
        return LayoutInflater.from(context).inflate(resId, parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A recycled holder keeps its view, and bindTo overwrites that view's content and click
        // listener for the item at the new position.
        when (holder) {
            is AlphabeticalProgramViewMHolder -> holder.programView.bindTo(
                getItem(position) as AlphabeticalCategoryProgramUi,
                onClick
            )
            is AlphabeticalLetterViewModel -> holder.letterHeaderView.bindTo(
                getItem(position) as AlphabeticalCategoryLetterHeaderUi
            )
        }
    }

    private class AlphabeticalLetterViewModel(val letterHeaderView: AlphabeticalCategoryLetterHeaderView) :
        BaseViewHolder(letterHeaderView)

    private class AlphabeticalProgramViewMHolder(val programView: AlphabeticalCategoryProgramView) :
        BaseViewHolder(programView)
}
