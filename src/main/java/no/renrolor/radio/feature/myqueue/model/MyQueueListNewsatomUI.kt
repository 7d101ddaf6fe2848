/*
 * Playable row at position playIndex in a playlist, with playing and selected flags and its own
 * progress state.
 */
package no.renrolor.radio.feature.myqueue.model

data class MyQueueListNewsatomUI(
    override val id: String,
    override val playIndex: Int,
    override val mediaId: String,
    val title: String,
    val isPlaying: Boolean,
    val isSelected: Boolean,
    val progress: Progress,
) : MyQueueListItemUI(), PlaylistPlayableListItem, PlayableListItem {
    override val viewType = ViewType.NewsAtomItem

    /**
     * Only two states with nothing in between, unlike the ProgressUi that history rows carry.
     */
    enum class Progress {
        NotStarted,
        Finished,
    }
}
