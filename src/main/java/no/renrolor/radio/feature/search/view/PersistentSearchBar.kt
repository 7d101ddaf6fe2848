/*
 * Compound search field that reports typed queries to a callback after a pause and reports focus
 * changes to another callback. Text changes toggle the clear button and restart one shared pending
 * job, so only the latest text is searched. Text set in code also goes through the watcher, so
 * clearing or setting a query schedules a search as well.
 */
package no.renrolor.radio.feature.search.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.search.databinding.ViewPersistentSearchBarBinding
import no.renrolor.radio.style.extensions.showKeyboard
import timber.log.Timber

class PersistentSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: ViewPersistentSearchBarBinding =
        ViewPersistentSearchBarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the pending delayed search. Each text change cancels it and replaces it.
     */
    private var textChangedJob: Job? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        with(binding) {

            buttonClear.setOnClickListener {
                // Goes through afterTextChanged, which hides this button and schedules a search
                // for an empty query.
                editTextQuery.setText("")
                showKeyboard(editTextQuery)
            }
        }
    }

    /**
     * Each call adds one more TextWatcher. The focus listener set here replaces any earlier one.
     */
    fun bindTo(onQuerySearch: (String) -> Any, onFocus: (String) -> Any) {
        with(binding) {
            editTextQuery.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val query = s.toString()
                    // isInvisible keeps the button's layout space while it is hidden.
                    buttonClear.isInvisible = query.isEmpty()

                    // Debounce: only search once typing has paused
                    textChangedJob?.cancel()
                    // Typing "a" and then "ab" within 500 ms cancels the first job, so only "ab"
                    // is searched, 500 ms after the last change, on the main thread.
                    textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                        delay(500L)
                        onQuerySearch(query)
                    }
                }
            })

            // Fires when focus is gained and when it is lost, and in both cases passes the current
            // text.
            editTextQuery.setOnFocusChangeListener { _, _ ->
                onFocus(editTextQuery.text.toString())
            }
        }
    }

    /**
     * Falls back to an empty string when the field holds no text.
     */
    fun getQuery() = binding.editTextQuery.text?.toString() ?: ""

    fun setSearchQuery(typeSearch: String) {
        with(binding.editTextQuery) {
            // Triggers the watcher, so a search for typeSearch is scheduled.
            setText(typeSearch)
            try {
                // Moves the cursor to the end. A failure is only logged and the text stays set.
                this.setSelection(typeSearch.length)
            } catch (e: Exception) {
                Timber.d(e,"Failed to set cursor at the end")
            }
        }
    }

    fun clearEditTextFocus() {
        binding.editTextQuery.clearFocus()
    }

    fun clearQuery() {
        with(binding.editTextQuery) {
            // Focus is cleared before the text is emptied, so if the field had focus, onFocus
            // receives the old query. After that, a search for an empty query is scheduled.
            clearFocus()
            setText("")
        }
    }
}
