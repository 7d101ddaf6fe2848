/*
 * A tab label that inflates its own layout and attaches it to itself at construction, so it can be
 * created in code. bindTo shows the title and the result count as plain decimal text.
 */
package no.renrolor.radio.feature.search.view.searchresult.adapter.page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import no.renrolor.radio.feature.search.databinding.ViewTabLayoutBinding

class SearchResultTabView(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {

    private val binding = ViewTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindTo(title: String, resultCount: Int) {
        binding.textViewTabTitle.text = title
        binding.textViewTabCount.text = resultCount.toString()
    }
}
