/*
 * Collector used by LiveMetadataViewModelSpecialInlinedFilterClosure: it passes on metadata events
 * whose content type is CHANNEL and discards all others.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.ContentType
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

internal class LiveMetadataViewModelSpecialInlinedFilterClosureCollector(
    private val collector: FlowCollector<MetaDataContentEvent>
) : FlowCollector<MetaDataContentEvent> {
    override suspend fun emit(data: MetaDataContentEvent) {
        // Events that fail the test cause no emit at all, so later operators in the chain never
        // see them.
        if (data.contentType == ContentType.CHANNEL) collector.emit(data)
    }
}
