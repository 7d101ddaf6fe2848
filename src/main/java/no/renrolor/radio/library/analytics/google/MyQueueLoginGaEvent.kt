/*
 * Single shared My Queue login event; it carries no program or title.
 */
package no.renrolor.radio.library.analytics.google

object MyQueueLoginGaEvent : GoogleAnalyticsEvent(
    GaCategory.MY_QUEUE.category,
    GaAction.MY_QUEUE_LOGIN.action,
    ""
)
