/*
 * Singleton settings analytics event for the logout click, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object SettingsLogoutClicked : GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_LOGOUT_CLICKED.action, "")
