/*
 * Builds a poll-category analytics event for viewing a poll fullscreen, labelled with just the
 * series id.
 */
package no.renrolor.radio.library.analytics.google

data class PollViewPollFullscreenGaEvent(
    val seriesId: String,
) : GoogleAnalyticsEvent(
        category = GaCategory.POLL.category,
        action = GaAction.POLL_VIEW_POLL_FULLSCREEN.action,
        label = seriesId,
    )
