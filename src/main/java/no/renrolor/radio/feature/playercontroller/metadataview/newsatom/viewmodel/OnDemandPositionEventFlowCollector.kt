/*
 * Collector adapter that accepts any value and forwards only OnDemandPositionEvent instances,
 * discarding nulls and other types without error.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent

class OnDemandPositionEventFlowCollector(private val collector: FlowCollector<OnDemandPositionEvent>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is OnDemandPositionEvent) {
            collector.emit(value)
        }
    }
}
