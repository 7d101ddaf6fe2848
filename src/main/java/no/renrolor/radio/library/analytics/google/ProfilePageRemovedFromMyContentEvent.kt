/*
 * Profile-page event for removing a series from my content, labelled with its id.
 */
package no.renrolor.radio.library.analytics.google

data class ProfilePageRemovedFromMyContentEvent(val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.PROFILE_PAGE.category,
    action = GaAction.PROFILE_PAGE_REMOVED_FROM_MY_CONTENT.action,
    label = seriesId
)
