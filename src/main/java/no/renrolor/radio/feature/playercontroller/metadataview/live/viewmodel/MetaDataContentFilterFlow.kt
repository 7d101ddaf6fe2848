/*
 * Narrows an untyped flow to MetaDataContentEvent values, keeping upstream order and dropping
 * nulls and other types.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

class MetaDataContentFilterFlow(private val upstream: Flow<*>) : Flow<MetaDataContentEvent> {

    override suspend fun collect(collector: FlowCollector<MetaDataContentEvent>) {
        // The safe cast gives null for any non-matching value, so let skips emitting it.
        upstream.collect { value ->
            (value as? MetaDataContentEvent)?.let { collector.emit(it) }
        }
    }
}
