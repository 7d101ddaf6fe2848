/*
 * Singleton wakeup-category event for the recurring-change action, with an empty third argument.
 */
package no.renrolor.radio.library.analytics.google

object WakeupRecurringChangeGaEvent : GoogleAnalyticsEvent(
    GaCategory.WAKEUP.category,
    GaAction.WAKEUP_RECURRING_CHANGE.action,
    ""
)
