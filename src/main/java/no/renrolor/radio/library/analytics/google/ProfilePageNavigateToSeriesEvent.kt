/*
 * Profile-page event for navigating to a series, labelled with that series id.
 */
package no.renrolor.radio.library.analytics.google

data class ProfilePageNavigateToSeriesEvent(val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.PROFILE_PAGE.category,
    action = GaAction.PROFILE_PAGE_NAVIGATE_SERIES.action,
    label = seriesId
)
