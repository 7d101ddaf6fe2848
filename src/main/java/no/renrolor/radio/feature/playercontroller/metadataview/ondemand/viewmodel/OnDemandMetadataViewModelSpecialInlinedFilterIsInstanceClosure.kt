/*
 * Wraps a flow so that every collection passes upstream values through InstanceFilterCollector1,
 * keeping only position events while the element type stays Any.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The values of [upstream] that are position events.
 */
class OnDemandMetadataViewModelSpecialInlinedFilterIsInstanceClosure(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // A fresh filter collector wraps each collector on every collect call.
        upstream.collect(InstanceFilterCollector1(collector))
    }
}
