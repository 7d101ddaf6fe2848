/*
 * Builds the displayed list from the playable rows and the player's active event: a fixed header
 * row comes first, then the rows in their given order, with any row whose id equals the event's
 * media id marked selected and given the event's playing state.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent

internal class NewsAtomTimeStampsViewModelNewsAtomItemsClosure3 :
    suspend (List<PlayableTimeStampsItem>, PlayStateActiveEvent) -> List<NewsAtomTimeStampsItem> {

    override suspend fun invoke(
        items: List<PlayableTimeStampsItem>,
        event: PlayStateActiveEvent,
    ): List<NewsAtomTimeStampsItem> {
        val currentPlayingId = event.mediaId

        // The header always has the same id and text, and it is present even when items is empty.
        val header = listOf(
            TimeStampsHeader(
                id = "header",
                title = "NRK Nyheter",
                subtitle = "De viktigste toppsakene akkurat nå",
            ),
        )

        // Mark the item that is currently active in the player
        val mediaItems = items.map { item ->
            if (item.id == currentPlayingId) {
                // copy keeps every other field, including progress. If several rows share the
                // active id, each of them is marked.
                item.copy(
                    isSelected = true,
                    isPlaying = event.isPlaying,
                )
            } else {
                // Rows that do not match are returned as they are, so their flags are not reset
                // here.
                item
            }
        }
        return header + mediaItems
    }
}
