/*
 * Profile-page login-start event: one shared object with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object ProfilePageLoginStartEvent : GoogleAnalyticsEvent(
    category = GaCategory.PROFILE_PAGE.category,
    action = GaAction.PROFILE_PAGE_LOGIN_START.action,
    label = ""
)
