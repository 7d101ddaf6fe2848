/*
 * Tells ListAdapter how to diff search list rows: two rows are the same item when their viewItemId
 * values match, and their contents are unchanged when the rows are equal.
 */
package no.renrolor.radio.feature.search.view.initialsearchitem.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import no.renrolor.radio.feature.search.model.InitialSearchItems

internal class InitialSearchItemsDiffUtil : DiffUtil.ItemCallback<InitialSearchItems>() {

    override fun areItemsTheSame(oldRow: InitialSearchItems, newRow: InitialSearchItems): Boolean {
        return oldRow.viewItemId == newRow.viewItemId
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldRow: InitialSearchItems, newRow: InitialSearchItems): Boolean {
        return oldRow == newRow
    }
}
