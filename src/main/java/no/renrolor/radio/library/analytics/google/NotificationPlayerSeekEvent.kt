/*
 * Reports a scrubber drag in the notification player, labelled with the content id alone.
 */
package no.renrolor.radio.library.analytics.google

data class NotificationPlayerSeekEvent(
    private val contentId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.NOTIFICATION_PLAYER.category,
    action = GaAction.NOTIFICATION_SCRUBBER_SCRUBBED.action,
    label = contentId
)
