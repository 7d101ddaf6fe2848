/*
 * Profile-page event recording which tab was selected; the label is the chosen tab's string.
 */
package no.renrolor.radio.library.analytics.google

data class ProfilePageTabSelectedEvent(val tab: Tab) : GoogleAnalyticsEvent(
    category = GaCategory.PROFILE_PAGE.category,
    action = GaAction.PROFILE_PAGE_TAB_SELECTED.action,
    label = tab.tab
) {

    /**
     * The label sent may differ from the constant name: MyQueue sends "Queue".
     */
    enum class Tab(val tab: String) {
        Downloaded("Downloaded"),
        History("History"),
        MyQueue("Queue"),
        Notifications("Notifications"),
        NewEpisodes("New_episodes"),
        Messages("Messages")
    }
}
