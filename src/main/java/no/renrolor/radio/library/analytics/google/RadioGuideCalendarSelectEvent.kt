/*
 * Radio-guide event for a calendar pick; the given date string is the label.
 */
package no.renrolor.radio.library.analytics.google

data class RadioGuideCalendarSelectEvent(
    val dateString: String
) : GoogleAnalyticsEvent(
    category = GaCategory.RADIOGUIDE.category,
    action = GaAction.GUIDE_CALENDAR_SELECT.action,
    label = dateString
)
