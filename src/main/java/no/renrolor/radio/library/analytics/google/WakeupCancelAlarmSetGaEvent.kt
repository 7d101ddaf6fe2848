/*
 * Singleton wake-up analytics event for the cancel-alarm-set action, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object WakeupCancelAlarmSetGaEvent : GoogleAnalyticsEvent(GaCategory.WAKEUP.category, GaAction.WAKEUP_CANCEL_ALARM_SET.action, "")
