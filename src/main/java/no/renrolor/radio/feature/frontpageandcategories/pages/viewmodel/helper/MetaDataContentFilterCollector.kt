/*
 * Wraps another collector so that an upstream flow collected into it forwards only metadata
 * content events and suspends on each forwarded emit.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.flow.FlowCollector

import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

// Passes on only MetaDataContentEvent values to the wrapped collector
class MetaDataContentFilterCollector<T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and every other type fail this is-check and are dropped silently.
        if (value is MetaDataContentEvent) {
            collector.emit(value)
        }
    }
}
