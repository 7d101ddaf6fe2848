/*
 * Singleton not-logged-in card row whose id and view type never change.
 */
package no.renrolor.radio.feature.myqueue.model

object MyQueueNotLoggedInUI : MyQueueListItemUI() {

    override val viewType = ViewType.MyQueueNotLoggedInCard
    override val id = "my_queue_not_logged_in_card"

}
