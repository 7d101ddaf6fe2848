/*
 * Singleton wake-up analytics event for deactivating an alarm, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object WakeupDeactivateAlarmGaEvent : GoogleAnalyticsEvent(GaCategory.WAKEUP.category, GaAction.WAKEUP_DEACTIVATE_ALARM.action, "")
