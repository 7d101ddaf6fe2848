/*
 * Reports a logo click on the front page, and the given logoClick string becomes the label
 * unchanged.
 */
package no.renrolor.radio.library.analytics.google

data class FrontPageLogoClickedEvent(val logoClick: String) :
    GoogleAnalyticsEvent(
            category = GaCategory.FRONTPAGE.category,
            action = GaAction.FRONTPAGE_LOGO_CLICK.action,
            label = logoClick)
