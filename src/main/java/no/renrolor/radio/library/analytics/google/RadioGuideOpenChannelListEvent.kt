/*
 * Radio-guide event for opening the channel list, labelled with the district id.
 */
package no.renrolor.radio.library.analytics.google

data class RadioGuideOpenChannelListEvent(
    val districtId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.RADIOGUIDE.category,
    action = GaAction.GUIDE_OPEN.action,
    label = districtId
)
