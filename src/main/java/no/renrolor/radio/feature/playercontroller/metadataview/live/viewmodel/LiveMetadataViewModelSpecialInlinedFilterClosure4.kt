/*
 * Flow wrapper that keeps only the metadata events with a non-blank live program timestamp and
 * leaves the test to its paired collector.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

internal class LiveMetadataViewModelSpecialInlinedFilterClosure4(
    private val upstream: Flow<MetaDataContentEvent>
) : Flow<MetaDataContentEvent> {
    override suspend fun collect(collector: FlowCollector<MetaDataContentEvent>) {
        // Events are dropped inside the upstream collection, so downstream receives fewer events
        // but in the same order.
        upstream.collect(LiveMetadataViewModelSpecialInlinedFilterClosure4Collector(collector))
    }
}
