/*
 * Singleton wake-up analytics event for deleting an alarm, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object WakeupDeleteAlarmGaEvent : GoogleAnalyticsEvent(GaCategory.WAKEUP.category, GaAction.WAKEUP_DELETE_ALARM.action, "")
