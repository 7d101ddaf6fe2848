/*
 * Forwards a live position event only when its buffer duration is above zero and metadata.value in
 * the view model is not NoLiveMetadataUiModel.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent

internal class LiveMetadataViewModelSpecialInlinedFilterClosure3Collector(
    private val collector: FlowCollector<LivePositionEvent>,
    private val viewModel: LiveMetadataViewModel
) : FlowCollector<LivePositionEvent> {
    override suspend fun emit(data: LivePositionEvent) {
        // A zero or negative buffer duration drops the event before the metadata state is read,
        // because && stops at the first false test.
        if (data.liveBufferDuration > 0 && viewModel.metadata.value !is NoLiveMetadataUiModel) {
            collector.emit(data)
        }
    }
}
