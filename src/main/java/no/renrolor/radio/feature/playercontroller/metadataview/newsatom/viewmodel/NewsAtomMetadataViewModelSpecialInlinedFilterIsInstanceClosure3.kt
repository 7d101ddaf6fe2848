/*
 * Filters a nullable upstream flow down to news playlists as values arrive; this copy behaves like
 * NewsAtomMetadataViewModelSpecialInlinedFilterIsInstanceClosure.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import no.renrolor.radio.library.playerinterface.models.Playlist

// Passes on only the Playlist.NewsAtom values of the upstream flow.
class NewsAtomMetadataViewModelSpecialInlinedFilterIsInstanceClosure3(
    private val flow: Flow<Any?>
) : Flow<Playlist.NewsAtom> {
    override suspend fun collect(collector: FlowCollector<Playlist.NewsAtom>) {
        flow.collect { value ->
            if (value is Playlist.NewsAtom) {
                // Emitting inside the upstream collect block keeps order and applies backpressure,
                // since upstream waits while the collector handles each value.
                collector.emit(value)
            }
        }
    }
}
