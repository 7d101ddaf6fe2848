/*
 * Reports a tap on an episode notification; because seriesId is non-null, the label always has the
 * form series:episode, and the link is passed on as campaignLink.
 */
package no.renrolor.radio.library.analytics.google

data class EpisodeNotificationClickEvent(
    val seriesId: String,
    val episodeId: String,
    val notificationLink: String?
) : GoogleAnalyticsEvent(
    category = GaCategory.NOTIFICATIONS.category,
    action = GaAction.EPISODE_NOTIFICATION_CLICK.action,
    label = "$seriesId:$episodeId",
    campaignLink = notificationLink
)
