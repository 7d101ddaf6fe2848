/*
 * Singleton wakeup-category event for the snooze-alarm action, with an empty third argument.
 */
package no.renrolor.radio.library.analytics.google

object WakeupSnoozeAlarmGaEvent : GoogleAnalyticsEvent(
    GaCategory.WAKEUP.category,
    GaAction.WAKEUP_SNOOZE_ALARM.action,
    ""
)
