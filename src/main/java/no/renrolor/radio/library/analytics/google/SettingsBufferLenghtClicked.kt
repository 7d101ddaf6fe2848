/*
 * Stateless singleton settings event for the buffer length click; its third argument is empty.
 */
package no.renrolor.radio.library.analytics.google

object SettingsBufferLenghtClicked :
    GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_BUFFER_CLICKED.action, "")
