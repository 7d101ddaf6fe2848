/*
 * Compares typed search strings by value, so the adapter can diff one history list against the
 * next.
 */
package no.renrolor.radio.feature.search.view.typedsearchhistory

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class TypedSearchHistoryDiffUtil: DiffUtil.ItemCallback<String>() {

    /**
     * An entry's identity is its text, so an edited string counts as one removal plus one
     * insertion.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    @SuppressLint("DiffUtilEquals") // Using == on a String object is safe.
    override fun areContentsTheSame(
        oldItem: String,
        newItem: String
    ) = oldItem == newItem
}
