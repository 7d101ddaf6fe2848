/*
 * Shows the empty-result message for a search query. After inflation it binds its layout. bindTo
 * then formats the query into a string resource and renders the result as HTML in the title.
 * bindTo must run after onFinishInflate, because calling it earlier makes the lateinit binding
 * throw.
 */
package no.renrolor.radio.feature.search.view.initialsearchitem

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.widget.LinearLayout

import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.databinding.ViewEmptySearchResultViewBinding
import no.renrolor.radio.feature.search.model.EmptySearchResultItem

class EmptySearchResultView : LinearLayout {

    /**
     * Last query shown. It starts empty and is written only by setQuery.
     */
    private var query: String = ""
    private lateinit var binding: ViewEmptySearchResultViewBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewEmptySearchResultViewBinding.bind(this)
    }

    private fun setQuery(query: String) {
        this.query = query
        // The query is passed as the format argument of the resource. The whole formatted string
        // is then parsed as HTML.
        val title = context.getString(R.string.search_empty_title, query)
        binding.textViewTitle.text = parseHtml(title)
    }

    fun bindTo(emptySearchResultItem: EmptySearchResultItem) {
        setQuery(emptySearchResultItem.query)
    }

    private fun parseHtml(html: String): Spanned {
        // From API 24 the overload with flags is used: compact mode plus line breaks around
        // blockquotes. Older versions fall back to the deprecated single-argument call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }
}
