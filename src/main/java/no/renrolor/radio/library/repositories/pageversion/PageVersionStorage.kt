/*
 * Keeps the latest page version in a state flow; subscribers receive values only after one has
 * been set.
 */
package no.renrolor.radio.library.repositories.pageversion

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class PageVersionStorage {
    private val pageVersions = MutableStateFlow<String?>(null)
    /**
     * Reading before the first assignment throws, because the flow starts at null.
     */
    var pageVersion: String
        get() = pageVersions.value!!
        set(value) { pageVersions.value = value }
    fun subscribe(): Flow<String> = pageVersions.filterNotNull()
}
