/*
 * A list header row with a title and subtitle, tagged as a HEADER row so it is told apart from
 * playable items.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

data class TimeStampsHeader(
        override val id: String,
        val title: String,
        val subtitle: String
) : NewsAtomTimeStampsItem() {
    override val itemType: ItemType = ItemType.HEADER
}
