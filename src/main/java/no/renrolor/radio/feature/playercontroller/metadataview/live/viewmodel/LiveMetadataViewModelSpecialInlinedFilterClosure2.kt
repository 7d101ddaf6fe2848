/*
 * Flow wrapper over live position events that leaves the filtering to a collector holding the view
 * model, so each event is checked against the metadata state at the moment it is emitted.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent

internal class LiveMetadataViewModelSpecialInlinedFilterClosure2(
    private val upstream: Flow<LivePositionEvent>,
    private val viewModel: LiveMetadataViewModel
) : Flow<LivePositionEvent> {
    override suspend fun collect(collector: FlowCollector<LivePositionEvent>) {
        // The view model itself is passed on, not a snapshot of its state, so the check reads
        // metadata.value again for every event.
        upstream.collect(LiveMetadataViewModelSpecialInlinedFilterClosure2Collector(collector, viewModel))
    }
}
