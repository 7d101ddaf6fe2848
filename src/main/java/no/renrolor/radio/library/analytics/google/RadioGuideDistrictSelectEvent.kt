/*
 * Radio-guide event for selecting a district, whose id becomes the label.
 */
package no.renrolor.radio.library.analytics.google

data class RadioGuideDistrictSelectEvent(
    val districtId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.RADIOGUIDE.category,
    action = GaAction.GUIDE_DISTRICT.action,
    label = districtId
)
