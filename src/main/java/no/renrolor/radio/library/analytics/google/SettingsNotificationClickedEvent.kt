/*
 * Singleton settings analytics event for the notification click, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object SettingsNotificationClickedEvent : GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_NOTIFICATION_CLICK.action, "")
