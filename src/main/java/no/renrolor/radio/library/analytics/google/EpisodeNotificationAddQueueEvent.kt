/*
 * Reports adding an episode to the queue from a notification, and forwards the link, which may be
 * null, as campaignLink.
 */
package no.renrolor.radio.library.analytics.google

data class EpisodeNotificationAddQueueEvent(
    val seriesId: String?,
    val episodeId: String,
    val notificationLink: String?
) : GoogleAnalyticsEvent(
    category = GaCategory.NOTIFICATIONS.category,
    action = GaAction.EPISODE_NOTIFICATION_QUEUE_ADD_CLICK.action,
    label = listOfNotNull(seriesId, episodeId).joinToString(":"),
    campaignLink = notificationLink
)
