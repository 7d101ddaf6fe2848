/*
 * Singleton settings analytics event for the onboarding click, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object SettingsOnboardingClicked : GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_ONBOARDING_CLICKED.action, "")
