/*
 * Narrows an untyped flow to its LivePositionEvent values, dropping every other value, including
 * nulls, since an is-check on null is false.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent

class LivePositionInstanceFlow2(private val upstream: Flow<*>) : Flow<LivePositionEvent> {

    override suspend fun collect(collector: FlowCollector<LivePositionEvent>) {
        // Each match is emitted inside the upstream collect, so order and suspension pass straight
        // through.
        upstream.collect { value ->
            if (value is LivePositionEvent) collector.emit(value)
        }
    }
}
