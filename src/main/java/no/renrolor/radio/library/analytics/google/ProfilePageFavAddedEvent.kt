/*
 * Builds a profile-page analytics event for adding a favourite, labelled with just the series id.
 */
package no.renrolor.radio.library.analytics.google

data class ProfilePageFavAddedEvent(val seriesId: String) : GoogleAnalyticsEvent(
        category = GaCategory.PROFILE_PAGE.category,
        action = GaAction.PROFILE_PAGE_FAVOURITE_ADDED.action,
        label = seriesId
)
