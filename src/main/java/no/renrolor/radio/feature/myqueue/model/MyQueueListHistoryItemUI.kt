/*
 * History row for one episode or program, with titles, progress, optional delete and share links,
 * image, menu navigation and separators.
 */
package no.renrolor.radio.feature.myqueue.model

import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.style.view.progress.ProgressUi

data class MyQueueListHistoryItemUI(
    override val id: String,
    override val mediaId: String,
    val seriesId: String,
    val episodeTitle: String,
    val seriesTitle: String?,
    val progress: ProgressUi,
    val progressDeleteLink: String?,
    val contentType: MyQueueContentType,
    val shareLink: String?,
    val imageUrl: String?,
    val menuNavigation: MenuNavigation,
    val separators: Separators,
) : MyQueueListItemUI(), PlayableListItem {
    /**
     * Set once per class, so every history row gets this view type whatever its contentType.
     */
    override val viewType = ViewType.MyQueueHistoryItem
}
