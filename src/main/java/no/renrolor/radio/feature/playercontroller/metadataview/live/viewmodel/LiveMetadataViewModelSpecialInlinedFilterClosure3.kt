/*
 * Flow wrapper over live position events whose paired collector runs the same check as the
 * Closure2 pair: positive live buffer and metadata present in the view model.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent

internal class LiveMetadataViewModelSpecialInlinedFilterClosure3(
    private val upstream: Flow<LivePositionEvent>,
    private val viewModel: LiveMetadataViewModel
) : Flow<LivePositionEvent> {
    override suspend fun collect(collector: FlowCollector<LivePositionEvent>) {
        // The downstream collector is wrapped again on each collect, so the view model's state is
        // read for every emitted event and not when the wrapper is built.
        upstream.collect(LiveMetadataViewModelSpecialInlinedFilterClosure3Collector(collector, viewModel))
    }
}
