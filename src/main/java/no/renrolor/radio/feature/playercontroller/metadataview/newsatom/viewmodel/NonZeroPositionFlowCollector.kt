/*
 * Collector adapter that drops position events at exactly 0L and forwards every other event, in
 * order, to the wrapped collector.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent

class NonZeroPositionFlowCollector(private val collector: FlowCollector<OnDemandPositionEvent>) :
    FlowCollector<OnDemandPositionEvent> {
    override suspend fun emit(value: OnDemandPositionEvent) {
        if (value.position != 0L) {
            collector.emit(value)
        }
    }
}
