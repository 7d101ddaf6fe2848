/*
 * Reports a skip forward click in the notification player, labelled with the content id alone.
 */
package no.renrolor.radio.library.analytics.google

data class NotificationPlayerSkipForwardEvent(
    private val contentId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.NOTIFICATION_PLAYER.category,
    action = GaAction.NOTIFICATION_SKIP_FORWARD_CLICK.action,
    label = contentId
)
