/*
 * Hands all handling of emissions to OnDemandPositionFlowACollector. The flow is cold: each call
 * to collect collects upstream again through a new wrapper.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the upstream flow in a filtering collector.
internal class OnDemandPositionFlowA(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(OnDemandPositionFlowACollector(collector))
    }
}
