/*
 * Wraps the ordered rows of the queue list as one screen state.
 */
package no.renrolor.radio.feature.myqueue.model

data class MyQueueListUI(
    val items: List<MyQueueListItemUI>,
) : MyQueueUI()
