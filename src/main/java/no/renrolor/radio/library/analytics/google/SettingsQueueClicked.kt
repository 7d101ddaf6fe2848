/*
 * Singleton settings analytics event for the queue click, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object SettingsQueueClicked : GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_QUEUE_CLICKED.action, "")
