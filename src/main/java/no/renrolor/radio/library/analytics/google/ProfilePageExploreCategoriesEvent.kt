/*
 * A single shared profile-page event for exploring categories, with no per-call data in its label.
 */
package no.renrolor.radio.library.analytics.google

object ProfilePageExploreCategoriesEvent : GoogleAnalyticsEvent(
    category = GaCategory.PROFILE_PAGE.category,
    action = GaAction.PROFILE_PAGE_EXPLORE_CATEGORIES.action,
    label = ""
)
