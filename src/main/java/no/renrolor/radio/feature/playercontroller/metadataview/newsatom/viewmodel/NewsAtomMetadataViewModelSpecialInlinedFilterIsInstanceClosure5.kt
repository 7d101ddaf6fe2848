/*
 * Narrows an untyped upstream flow to Playlist.NewsAtom values, so downstream collectors see only
 * news atom playlists.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.Playlist

internal class NewsAtomMetadataViewModelSpecialInlinedFilterIsInstanceClosure5(private val upstream: Flow<Any?>) : Flow<Playlist.NewsAtom> {
    override suspend fun collect(collector: FlowCollector<Playlist.NewsAtom>) {
        // Each collect starts a fresh upstream collection that is wrapped in the type-checking
        // collector.
        upstream.collect(NewsAtomPlaylistFlowCollector(collector))
    }
}
