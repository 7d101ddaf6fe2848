package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent

// FlowCollector used to filter emissions before forwarding them downstream.
class OnDemandPositionFlowBCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    /**
     * Values of any other type, including null, are dropped without error, and upstream keeps
     * running.
     */
    override suspend fun emit(value: Any?) {
        if (value is OnDemandPositionEvent) {
            // Only emit OnDemand position events downstream.
            collector.emit(value)
        }
    }
}
