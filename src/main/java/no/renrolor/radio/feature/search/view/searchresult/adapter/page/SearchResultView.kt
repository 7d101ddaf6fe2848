/*
 * Shows one search result page, switching between the result list and a data status view according
 * to a Resource's status. Every bindTo first hides the list, and only a SUCCESS status makes it
 * visible again and hands the items to the recycler view. Other statuses start loading, stop it,
 * or show a network or general error with a retry button. hide and show toggle the whole page,
 * while the list's own visibility is handled separately.
 */
package no.renrolor.radio.feature.search.view.searchresult.adapter.page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.databinding.ViewSearchResultBinding
import no.renrolor.radio.feature.search.model.SearchResultLists
import no.renrolor.radio.feature.search.view.searchresult.adapter.items.SearchResultAdapter
import no.renrolor.radio.feature.search.viewmodel.Resource
import no.renrolor.radio.style.view.datastatus.GeneralErrorUI
import no.renrolor.radio.style.view.datastatus.NetworkErrorUI

import timber.log.Timber

class SearchResultView(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {

    private val binding = ViewSearchResultBinding.inflate(LayoutInflater.from(context), this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts with the list invisible until a successful result arrives.
        hideSearchResult()
    }

    fun bindTo(
        resource: Resource<SearchResultLists>,
        retry: () -> Unit,
        searchResultListener: SearchResultAdapter.SearchResultListener
    ) {

        // Hiding the list first means a loading, error or empty state never shows the previous
        // results underneath.
        hideSearchResult()
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                binding.dataStatusViewResult.stopLoading()
                bindTo(resource.successData, searchResultListener)
            }
            Resource.Status.NO_NETWORK -> binding.dataStatusViewResult.failed(
                NetworkErrorUI(
                    messageRes = R.string.search_failed_no_network_message,
                    buttonClickAction = { retry() })
            )
            Resource.Status.ERROR -> binding.dataStatusViewResult.failed(
                GeneralErrorUI(
                    messageRes = R.string.search_failed_message,
                    buttonClickAction = { retry() })
            )
            Resource.Status.LOADING -> binding.dataStatusViewResult.startLoading()
            // EMPTY only stops the loading indicator; the list stays invisible and no error
            // message is shown.
            Resource.Status.EMPTY -> binding.dataStatusViewResult.stopLoading()
        }
    }

    fun hide() {
        hideSearchResult()
        visibility = View.GONE
    }

    fun show() {
        // Only the page becomes visible; the list stays invisible until the next SUCCESS bind.
        visibility = View.VISIBLE
    }

    private fun hideSearchResult() {
        // INVISIBLE rather than GONE keeps the list's layout space while it is hidden.
        binding.searchResultRecyclerView.visibility = View.INVISIBLE
    }

    private fun showSearchResult() {
        binding.searchResultRecyclerView.visibility = View.VISIBLE
    }

    private fun bindTo(
        searchResultLists: SearchResultLists,
        searchResultListener: SearchResultAdapter.SearchResultListener
    ) {
        Timber.d("Search result size: ${searchResultLists.result.items.size}")
        showSearchResult()
        // Lazy loading is always off for this page, and the flag only takes effect on the recycler
        // view's first bind.
        binding.searchResultRecyclerView.bindTo(
            searchResultLists.result.items,
            searchResultListener,
            false
        )
    }

    fun scrollToTop() = binding.searchResultRecyclerView.smoothScrollToPosition(0)
}
