/*
 * Section header row: a title Int plus an optional button, where History is the only kind and null
 * means no button.
 */
package no.renrolor.radio.feature.myqueue.model

data class MyQueueListHeaderUI(
    override val id: String,
    val titleRes: Int,
    val seeAllButton: HeaderButton? = null,
) : MyQueueListItemUI() {
    override val viewType: ViewType = ViewType.Header

    enum class HeaderButton {
        History,
    }
}
