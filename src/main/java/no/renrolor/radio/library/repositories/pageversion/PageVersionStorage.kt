/*
 * Stores a page version and exposes it as a flow.
 */
package no.renrolor.radio.library.repositories.pageversion

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class PageVersionStorage {
    lateinit var pageVersion: String
    /**
     * Reads pageVersion when called, so it throws if the value was never assigned.
     */
    fun subscribe(): Flow<String> = flowOf(pageVersion)
}
