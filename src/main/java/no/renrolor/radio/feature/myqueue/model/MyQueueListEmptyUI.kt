/*
 * One shared row for an empty queue, with a fixed id and view type.
 */
package no.renrolor.radio.feature.myqueue.model

object MyQueueListEmptyUI : MyQueueListItemUI() {
    override val id = "my_queue_empty_view"
    override val viewType = ViewType.MyQueueEmpty
}
