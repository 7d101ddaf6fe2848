/*
 * Broadcasts section refresh requests to current collectors; with no replay or buffer, a request
 * sent before anyone subscribes is lost.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class RefreshEvents {
    private val channel = MutableSharedFlow<SectionRefreshRequest>()
    fun subscribe(): Flow<SectionRefreshRequest> = channel
    suspend fun send(value: SectionRefreshRequest) = channel.emit(value)
}
