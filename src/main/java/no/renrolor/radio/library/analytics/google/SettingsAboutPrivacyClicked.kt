/*
 * Stateless singleton settings event for the privacy click; its third argument is empty.
 */
package no.renrolor.radio.library.analytics.google

object SettingsAboutPrivacyClicked :
    GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_ABOUT_PRIVACY_NRK_CLICKED.action, "")
