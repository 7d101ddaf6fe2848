/*
 * Builds a poll-category analytics event for viewing historic polls, labelled with just the series
 * id.
 */
package no.renrolor.radio.library.analytics.google

data class PollViewHistoricPollsGaEvent(
    val seriesId: String,
) : GoogleAnalyticsEvent(
        category = GaCategory.POLL.category,
        action = GaAction.POLL_VIEW_HISTORIC_POLLS.action,
        label = seriesId,
    )
