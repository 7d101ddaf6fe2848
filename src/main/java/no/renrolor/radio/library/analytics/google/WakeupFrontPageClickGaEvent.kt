/*
 * Singleton wakeup-category event for the front-page click action, with an empty third argument.
 */
package no.renrolor.radio.library.analytics.google

object WakeupFrontPageClickGaEvent : GoogleAnalyticsEvent(
    GaCategory.WAKEUP.category, GaAction.WAKEUP_FRONTPAGE_CLICK.action, ""
)
