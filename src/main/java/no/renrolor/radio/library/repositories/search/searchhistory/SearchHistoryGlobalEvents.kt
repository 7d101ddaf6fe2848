package no.renrolor.radio.library.repositories.search.searchhistory

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Tells the screens that show the search history which entry (by its content id) was removed from it. */
class SearchHistoryGlobalEvents {
    private val removals = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun searchHistoryUpdateListener(): SharedFlow<String> = removals

    fun searchHistoryItemRemoved(contentId: String) {
        removals.tryEmit(contentId)
    }
}
