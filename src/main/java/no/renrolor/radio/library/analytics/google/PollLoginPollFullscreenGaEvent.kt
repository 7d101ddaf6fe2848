package no.renrolor.radio.library.analytics.google

/**
 * The user presses the login button in the poll
 */
data class PollLoginPollFullscreenGaEvent(val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.POLL.category,
    action = GaAction.POLL_LOGIN_POLL_FULLSCREEN.action,
    label = seriesId
)
