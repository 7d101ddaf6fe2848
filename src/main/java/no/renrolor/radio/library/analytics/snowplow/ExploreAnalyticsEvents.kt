/*
 * Each event is a singleton passed to NrkAnalyticsEvent with EXPLORE first and its own action
 * string second.
 */
package no.renrolor.radio.library.analytics.snowplow

/**
 * This value is shared by all five events below.
 */
private const val EXPLORE = "explore"

/** Actions on the search tab's start page. */
sealed class ExploreAnalyticsEvents(action: String) : NrkAnalyticsEvent(EXPLORE, action) {
    data object SearchBarTap : ExploreAnalyticsEvents("search-bar-tap")
    data object PreviousHitTap : ExploreAnalyticsEvents("previous-hit-tap")
    data object CategoryTap : ExploreAnalyticsEvents("category-tap")
    data object PreviousHitShowAll : ExploreAnalyticsEvents("previous-hit-show-all-tap")
    data object CategoryShowAllTap : ExploreAnalyticsEvents("category-show-all-tap")
}
