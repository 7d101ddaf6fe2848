/*
 * Now-playing row with a title, an optional subtitle and a playing flag; its id comes from each
 * instance.
 */
package no.renrolor.radio.feature.myqueue.model

data class MyQueueNowPlayingUI(
    override val id: String,
    val title: String,
    val subtitle: String?,
    val isPlaying : Boolean
) : MyQueueListItemUI() {
    override val viewType = ViewType.NowPlaying
}
