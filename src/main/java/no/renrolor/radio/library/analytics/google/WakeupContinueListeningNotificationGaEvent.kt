/*
 * Singleton wake-up analytics event for the continue-listening notification, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object WakeupContinueListeningNotificationGaEvent :
    GoogleAnalyticsEvent(GaCategory.WAKEUP.category, GaAction.WAKEUP_CONTINUE_LISTENING_NOTIFICATION.action, "")
