/*
 * Singleton wake-up analytics event for the continue-listening icon, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object WakeupContinueListeningIconGaEvent : GoogleAnalyticsEvent(GaCategory.WAKEUP.category, GaAction.WAKEUP_CONTINUE_LISTENING_ICON.action, "")
