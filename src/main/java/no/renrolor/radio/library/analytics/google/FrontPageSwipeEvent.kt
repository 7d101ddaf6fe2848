/*
 * Reports a swipe in a front-page section, using that section's name as the label.
 */
package no.renrolor.radio.library.analytics.google

data class FrontPageSwipeEvent(val sectionName: String) :
    GoogleAnalyticsEvent(category = GaCategory.FRONTPAGE.category, action = GaAction.FRONTPAGE_SWIPE.action, label = sectionName)
