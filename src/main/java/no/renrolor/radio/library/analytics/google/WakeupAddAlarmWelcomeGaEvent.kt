/*
 * Singleton wake-up analytics event for the welcome screen's add-alarm click, with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object WakeupAddAlarmWelcomeGaEvent : GoogleAnalyticsEvent(GaCategory.WAKEUP.category, GaAction.WAKEUP_WELCOME_ADD_ALARM_CLICK.action, "")
