/*
 * Singleton wakeup-category event for the stop-alarm-notification action, with an empty third
 * argument.
 */
package no.renrolor.radio.library.analytics.google

object WakeupStopAlarmNotificationGaEvent : GoogleAnalyticsEvent(
    GaCategory.WAKEUP.category,
    GaAction.WAKEUP_STOP_ALARM_NOTIFICATION.action,
    ""
)
