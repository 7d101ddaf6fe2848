/*
 * Base for timestamp list rows; each exposes a string id and its ItemType.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

sealed class NewsAtomTimeStampsItem {
    abstract val id: String
    abstract val itemType: ItemType
}
