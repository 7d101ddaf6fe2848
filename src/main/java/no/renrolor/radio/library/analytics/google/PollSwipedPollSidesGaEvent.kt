/*
 * Builds a poll-category analytics event labelled with the series id and the swipe direction.
 */
package no.renrolor.radio.library.analytics.google

data class PollSwipedPollSidesGaEvent(
    val seriesId: String,
    val direction: Direction,
) : GoogleAnalyticsEvent(
        category = GaCategory.POLL.category,
        action = GaAction.POLL_SWIPE_POLL_SIDES.action,
        label = "$seriesId:${direction.value}",
    ) {
    /**
     * The value is the label suffix, so series "s1" swiped Left gives "s1:left".
     */
    enum class Direction(val value: String) {
        Left("left"),
        Right("right"),
    }
}
