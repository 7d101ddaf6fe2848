/*
 * Singleton wakeup-category event for the stop-alarm action, with an empty third argument.
 */
package no.renrolor.radio.library.analytics.google

object WakeupStopAlarmGaEvent : GoogleAnalyticsEvent(
    GaCategory.WAKEUP.category,
    GaAction.WAKEUP_STOP_ALARM.action,
    ""
)
