/*
 * Singleton wake-up analytics event for adding an alarm from the list, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object WakeupAddAlarmListGaEvent : GoogleAnalyticsEvent(GaCategory.WAKEUP.category, GaAction.WAKEUP_LIST_ADD_ALARM.action, "")
