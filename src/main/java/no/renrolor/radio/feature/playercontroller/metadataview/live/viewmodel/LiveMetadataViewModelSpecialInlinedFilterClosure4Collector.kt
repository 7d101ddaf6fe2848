/*
 * Forwards a metadata event only if its live program timestamp contains at least one character
 * that is not whitespace.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

internal class LiveMetadataViewModelSpecialInlinedFilterClosure4Collector(
    private val collector: FlowCollector<MetaDataContentEvent>
) : FlowCollector<MetaDataContentEvent> {
    override suspend fun emit(data: MetaDataContentEvent) {
        // A timestamp made only of spaces is dropped just like an empty one, and no parsing is
        // attempted.
        if (data.liveProgramTimeStamp.isNotBlank()) collector.emit(data)
    }
}
