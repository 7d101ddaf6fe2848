/*
 * Settings click event that shares the channel-switch-skip action, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object SettingsPreferenceClicked : GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_CHANNEL_SWITCH_SKIP.action, "")
