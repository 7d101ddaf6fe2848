/*
 * Singleton settings analytics event sent when settings open, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object SettingsOpened : GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_OPENED.action, "")
