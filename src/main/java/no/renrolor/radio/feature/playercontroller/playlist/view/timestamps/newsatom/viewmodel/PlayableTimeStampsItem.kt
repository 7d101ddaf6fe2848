/*
 * A list row for one playable timestamp, holding its text, selection, playing state and progress,
 * and tagged as an ITEM row.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

data class PlayableTimeStampsItem(
        override val id: String,
        val title: String,
        val subtitle: String,
        val isSelected: Boolean,
        val isPlaying: Boolean,
        val progress: TimeStampsItemProgress
) : NewsAtomTimeStampsItem() {

    override val itemType: ItemType = ItemType.ITEM
}
