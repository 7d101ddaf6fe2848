/*
 * Singleton news header row whose id and view type never change.
 */
package no.renrolor.radio.feature.myqueue.model

object MyQueueNewsatomHeaderUI : MyQueueListItemUI() {

    override val viewType = ViewType.NewsAtomHeader

    override val id = "now_playing_newsatom_header"
}
