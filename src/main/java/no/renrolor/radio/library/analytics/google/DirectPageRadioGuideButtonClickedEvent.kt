/*
 * A single shared instance reports direct-page radio guide button clicks, since the event carries
 * no per-click values.
 */
package no.renrolor.radio.library.analytics.google

object DirectPageRadioGuideButtonClickedEvent : GoogleAnalyticsEvent(
    category = GaCategory.DIRECTPAGE.category,
    action = GaAction.LIVE_PAGE_RADIO_GUIDE_BUTTON_CLICKED.action,
    label = ""
)
