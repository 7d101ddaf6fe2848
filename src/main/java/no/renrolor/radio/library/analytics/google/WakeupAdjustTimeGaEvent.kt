/*
 * Singleton wake-up analytics event for adjusting the alarm time, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object WakeupAdjustTimeGaEvent : GoogleAnalyticsEvent(GaCategory.WAKEUP.category, GaAction.WAKEUP_ADJUST_TIME.action, "")
