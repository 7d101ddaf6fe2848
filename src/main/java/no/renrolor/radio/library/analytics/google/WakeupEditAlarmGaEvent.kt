/*
 * Singleton wake-up analytics event for editing an alarm, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object WakeupEditAlarmGaEvent : GoogleAnalyticsEvent(GaCategory.WAKEUP.category, GaAction.WAKEUP_EDIT_ALARM.action, "")
