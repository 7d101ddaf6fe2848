/*
 * Maps a playlist event to its current NewsAtom item. This happens only for a PlaylistActiveEvent
 * whose current item is a NewsAtom. Safe casts make any other event or item type yield null
 * instead of throwing.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import no.renrolor.radio.library.playerinterface.models.PlaylistActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlaylistEvent
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia

/**
 * Extracts the current NewsAtom player item from a playlist event, if any.
 */
internal class NewsatomSectionProviderCreateNewsatomSectionFlowClosure1x1 : suspend (PlaylistEvent) -> PlaylistMedia.NewsAtom? {
    override suspend fun invoke(
        event: PlaylistEvent,
    ): PlaylistMedia.NewsAtom? = (event as? PlaylistActiveEvent)?.currentPlaylistItem as? PlaylistMedia.NewsAtom
}
