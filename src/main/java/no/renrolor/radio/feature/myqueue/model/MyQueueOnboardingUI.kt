/*
 * Singleton onboarding card row whose id and view type never change.
 */
package no.renrolor.radio.feature.myqueue.model

object MyQueueOnboardingUI : MyQueueListItemUI() {

    override val viewType = ViewType.MyQueueOnboardingCard
    override val id = "my_queue_onboarding_card"

}
