/*
 * Notifications event whose label joins on or off with the series id; for example, enabled with id
 * "42" gives "on:42".
 */
package no.renrolor.radio.library.analytics.google

data class ToggleNotificationEnabledEvent(val enabled: Boolean, val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.NOTIFICATIONS.category,
    action = GaAction.EPISODE_NOTIFICATION_TOGGLE_ON_OFF.action,
    label = if (enabled) "on:$seriesId" else "off:$seriesId"
)
