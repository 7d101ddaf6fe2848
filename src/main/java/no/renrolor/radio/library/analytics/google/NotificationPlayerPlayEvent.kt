/*
 * Reports a play click in the notification player, labelled with the content id alone.
 */
package no.renrolor.radio.library.analytics.google

data class NotificationPlayerPlayEvent(
    private val contentId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.NOTIFICATION_PLAYER.category,
    action = GaAction.NOTIFICATION_PLAY_CLICK.action,
    label = contentId
)
