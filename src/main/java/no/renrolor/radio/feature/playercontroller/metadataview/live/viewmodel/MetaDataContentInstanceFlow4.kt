/*
 * Narrows an untyped flow to its MetaDataContentEvent values, discarding everything else,
 * including nulls, as they arrive.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

class MetaDataContentInstanceFlow4(private val upstream: Flow<*>) : Flow<MetaDataContentEvent> {

    override suspend fun collect(collector: FlowCollector<MetaDataContentEvent>) {
        // No buffering happens here, so each matching value reaches the collector in upstream
        // order.
        upstream.collect { value ->
            if (value is MetaDataContentEvent) collector.emit(value)
        }
    }
}
