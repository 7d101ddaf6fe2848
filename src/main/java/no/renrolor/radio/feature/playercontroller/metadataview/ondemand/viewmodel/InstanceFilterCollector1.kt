/*
 * Sits between an upstream flow and a wrapped collector, filtering each emitted value by its
 * runtime type.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent

/**
 * Forwards only values that are [OnDemandPositionEvent]s.
 */
class InstanceFilterCollector1<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Other values are dropped silently, and a match is passed on as the same value.
        if (value is OnDemandPositionEvent) {
            downstream.emit(value)
        }
    }
}
