/*
 * Narrows a non-null upstream flow to one event type, checked per value during collection; nothing
 * is buffered, so each emit suspends until the collector is done.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import no.renrolor.radio.library.playerinterface.models.PlaylistActiveEvent

// Passes on only the PlaylistActiveEvent values of the upstream flow.
class NewsAtomMetadataViewModelSpecialInlinedFilterIsInstanceClosure2(
    private val flow: Flow<Any>
) : Flow<PlaylistActiveEvent> {
    override suspend fun collect(collector: FlowCollector<PlaylistActiveEvent>) {
        flow.collect {
            // Values of any other type are skipped without signalling, and completion or errors of
            // the upstream flow pass straight through.
            if (it is PlaylistActiveEvent) {
                collector.emit(it)
            }
        }
    }
}
