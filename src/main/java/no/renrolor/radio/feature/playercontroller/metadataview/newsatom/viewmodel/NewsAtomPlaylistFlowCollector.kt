/*
 * Collector adapter that forwards a value to the wrapped collector only when that value is a
 * Playlist.NewsAtom.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.Playlist

class NewsAtomPlaylistFlowCollector(private val collector: FlowCollector<Playlist.NewsAtom>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value fails this check, so it is never forwarded.
        if (value is Playlist.NewsAtom) {
            collector.emit(value)
        }
    }
}
