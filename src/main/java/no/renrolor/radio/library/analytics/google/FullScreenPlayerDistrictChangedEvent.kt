/*
 * Reports a district change, with the text "old:new", e.g. "A:B" for A to B.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerDistrictChangedEvent(val oldDistrict: String, val newDistrict: String) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_CHANGE_DISTRICT.action, "$oldDistrict:$newDistrict")
