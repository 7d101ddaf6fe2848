/*
 * Singleton settings analytics event for the help click, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object SettingsHelpClicked : GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_HELP_CLICKED.action, "")
