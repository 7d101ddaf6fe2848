/*
 * Reports a front-page "see all" button click with the label "clickLocation:sectionName", location
 * first and section second.
 */
package no.renrolor.radio.library.analytics.google

data class FrontPageSeeAllButtonClickedEvent(
    val clickLocation: String,
    val sectionName: String) :
    GoogleAnalyticsEvent(
            category = GaCategory.FRONTPAGE.category,
            action = GaAction.FRONTPAGE_SEE_ALL_CLICK.action,
            label = "$clickLocation:$sectionName")
