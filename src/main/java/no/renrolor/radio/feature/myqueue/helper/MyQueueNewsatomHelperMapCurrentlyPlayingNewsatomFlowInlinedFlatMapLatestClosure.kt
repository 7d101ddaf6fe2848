/*
 * Builds the "now playing" section of the queue for a news-atom playlist, as a suspend function
 * that receives each new playlist along with a collector. It asks the repository once per playlist
 * which atoms are heard, then forwards a list rebuilt on every change of the player's content
 * metadata or play state. Heard ids persist across those rebuilds.
 */
package no.renrolor.radio.feature.myqueue.helper

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import no.renrolor.radio.feature.myqueue.R
import no.renrolor.radio.feature.myqueue.model.MyQueueListHeaderUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListItemUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListNewsatomUI
import no.renrolor.radio.feature.myqueue.model.MyQueueNewsatomHeaderUI
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.newsatom.NewsAtomProgressDto

/**
 * Loads which news atoms have already been heard, then emits the "now playing" list
 * combined with the current metadata and play state of the player.
 */
class MyQueueNewsatomHelperMapCurrentlyPlayingNewsatomFlowInlinedFlatMapLatestClosure(
    private val helper: MyQueueNewsatomHelper,
) : suspend (FlowCollector<List<MyQueueListItemUI>>, Playlist.NewsAtom) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<List<MyQueueListItemUI>>,
        playlist: Playlist.NewsAtom,
    ) {
        // Items of any other media type are dropped, so they get neither a row nor a play index.
        val atoms = playlist.items.mapNotNull { it as? PlaylistMedia.NewsAtom }
        val atomIds = atoms.map(PlaylistMedia.NewsAtom::atomId)

        // A failed lookup still shows the list, with every atom NotStarted until one is seen
        // playing.
        var heardAtoms: List<String> = when (val result = helper.newsAtomRepository.getNewsAtomProgress(atomIds)) {
            is DataResult.Error -> emptyList()
            is DataResult.Success -> result.data.map(NewsAtomProgressDto::id)
        }

        // emitAll suspends while the combined flow runs, and combine emits nothing until both
        // player flows have produced a value.
        collector.emitAll(
            helper.playerEvents.metaDataEvent.filterIsInstance<MetaDataContentEvent>().combine(
                helper.playerEvents.playStateEvent,
            ) { event, playState ->
                var index = 0
                // With three atoms, playIndex values 0, 1, 2 sit at list positions 2, 3, 4, after
                // the two headers.
                listOf(
                    MyQueueListHeaderUI(
                        id = "now_playing_head",
                        titleRes = R.string.my_queue_now_playing_header,
                    ),
                    MyQueueNewsatomHeaderUI,
                    *atoms.associateWith { heardAtoms.find(it.atomId::equals) }.map { (atom, progress) ->
                        val isActive = event.mediaId == atom.mediaId
                        // A paused but selected atom has isSelected true and isPlaying false.
                        val isPlaying = playState is PlayStateActiveEvent && playState.mediaId == atom.mediaId && playState.isPlaying
                        // Progress was looked up before this step, so a newly playing atom shows
                        // Finished only from the next emission; distinct stops repeats while it
                        // plays.
                        if (isPlaying) {
                            // Mark the atom as heard as soon as it starts playing
                            heardAtoms = (heardAtoms + atom.atomId).distinct()
                        }
                        MyQueueListNewsatomUI(
                            id = atom.mediaId,
                            playIndex = index++,
                            mediaId = atom.mediaId,
                            title = atom.title,
                            isPlaying = isPlaying,
                            isSelected = isActive,
                            progress = if (progress != null) { MyQueueListNewsatomUI.Progress.Finished } else { MyQueueListNewsatomUI.Progress.NotStarted },
                        )
                    }.toTypedArray()
                )
            }
        )
    }
}
