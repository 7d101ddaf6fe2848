/*
 * Singleton wake-up analytics event for the continue-listening image, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object WakeupContinueListeningImageGaEvent :
    GoogleAnalyticsEvent(GaCategory.WAKEUP.category, GaAction.WAKEUP_CONTINUE_LISTENING_IMAGE.action, "")
