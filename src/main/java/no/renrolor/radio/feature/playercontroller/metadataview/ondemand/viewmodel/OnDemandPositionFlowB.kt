package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// It filters emitted values to only those of type OnDemandPositionEvent.
internal class OnDemandPositionFlowB(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call starts its own upstream collection, and this wrapper keeps no state
        // between them.
        upstream.collect(OnDemandPositionFlowBCollector(collector))
    }
}
