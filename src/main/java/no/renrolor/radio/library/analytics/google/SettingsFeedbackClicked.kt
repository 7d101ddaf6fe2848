/*
 * Singleton settings analytics event for the feedback click, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object SettingsFeedbackClicked : GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_FEEDBACK_CLICKED.action, "")
