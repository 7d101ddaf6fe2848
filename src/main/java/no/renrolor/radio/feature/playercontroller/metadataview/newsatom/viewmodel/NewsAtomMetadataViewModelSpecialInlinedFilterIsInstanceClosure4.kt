/*
 * Narrows an untyped upstream flow to OnDemandPositionEvent values, and each collect call starts a
 * new collection of the upstream.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent

internal class NewsAtomMetadataViewModelSpecialInlinedFilterIsInstanceClosure4(private val upstream: Flow<Any?>) : Flow<OnDemandPositionEvent> {
    override suspend fun collect(collector: FlowCollector<OnDemandPositionEvent>) {
        // Nulls and values of other types are dropped by the wrapping collector without raising an
        // error.
        upstream.collect(OnDemandPositionEventFlowCollector(collector))
    }
}
