/*
 * A queue row for the my-queue list, holding display text, an optional image, menu navigation and
 * separators.
 */
package no.renrolor.radio.feature.myqueue.model

import no.renrolor.radio.library.navigation.MenuNavigation

data class MyQueueListQueueItemUI(
    override val id: String,
    override val mediaId: String,
    val myQueueItem: MyQueueItem,
    val title: String,
    val subtitle: String?,
    val imageUrl: String?,
    val menuNavigation: MenuNavigation,
    val separators: Separators
) : MyQueueListItemUI(), PlayableListItem {
    /**
     * Fixed per class, so every queue row shares this view type.
     */
    override val viewType = ViewType.MyQueueItem
}
