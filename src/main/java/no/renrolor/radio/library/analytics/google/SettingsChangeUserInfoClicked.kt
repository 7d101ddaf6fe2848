/*
 * Stateless singleton settings event for the user info click; its third argument is empty.
 */
package no.renrolor.radio.library.analytics.google

object SettingsChangeUserInfoClicked :
    GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_CHANGE_USER_INFO_CLICKED.action, "")
