/*
 * Builds a profile-page download analytics event labelled with the action name, program id and
 * series id joined by colons.
 */
package no.renrolor.radio.library.analytics.google

data class ProfilePageDownloadEvent(val actionName: String, val programId: String, val seriesId: String) : GoogleAnalyticsEvent(
        category = GaCategory.PROFILE_PAGE.category,
        action = GaAction.PROFILE_PAGE_DOWNLOADED.action,
        label = "$actionName:$programId:$seriesId"
)
