/*
 * A header row shown above one group of search results, showing the group's title and its hit
 * count. The binding is created once inflation finishes. bindTo fills both text views from a
 * SearchResultHeader, so it must be called only after that.
 */
package no.renrolor.radio.feature.search.view.searchresult.adapter.items

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.databinding.ViewSearchResultHeaderItemBinding
import no.renrolor.radio.feature.search.model.SearchGroupType
import no.renrolor.radio.feature.search.model.SearchResultHeader

class ResultHeaderTitleItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private lateinit var binding: ViewSearchResultHeaderItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewSearchResultHeaderItemBinding.bind(this)
    }

    fun bindTo(searchResultHeader: SearchResultHeader) {
        // The title depends only on the group type, and the when has no else branch, so each type
        // needs its own entry.
        binding.textViewHeaderTitle.text = when (searchResultHeader.searchGroupType) {
            SearchGroupType.CHANNEL -> resources.getString(R.string.result_header_channel)
            SearchGroupType.CATEGORIES -> resources.getString(R.string.result_header_category)
            SearchGroupType.SERIES -> resources.getString(R.string.result_header_series)
            SearchGroupType.EPISODES -> resources.getString(R.string.result_header_episodes)
            SearchGroupType.CONTENT -> resources.getString(R.string.result_header_contents)
            SearchGroupType.CONTRIBUTORS -> resources.getString(R.string.result_header_contributors)
        }

        // The count is turned into a string before it is formatted into the resource, so a
        // hitCount of 42 is passed as the argument "42".
        binding.textViewHitCount.text =
            resources.getString(R.string.result_header_hit_count, searchResultHeader.hitCount.toString())
        // Clips the drawn content to the view's outline, so children follow the background's
        // shape, such as rounded corners, when the background provides one.
        clipToOutline = true
    }
}
