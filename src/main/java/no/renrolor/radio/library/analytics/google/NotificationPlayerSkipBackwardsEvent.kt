/*
 * Reports a skip backwards click in the notification player, labelled with the content id alone.
 */
package no.renrolor.radio.library.analytics.google

data class NotificationPlayerSkipBackwardsEvent(
    private val contentId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.NOTIFICATION_PLAYER.category,
    action = GaAction.NOTIFICATION_SKIP_BACKWARDS_CLICK.action,
    label = contentId
)
