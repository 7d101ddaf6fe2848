/*
 * Sealed base of all queue list rows, each giving an id and a view type.
 */
package no.renrolor.radio.feature.myqueue.model

sealed class MyQueueListItemUI {
    abstract val id: String
    abstract val viewType: ViewType
}
