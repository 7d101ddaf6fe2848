/*
 * Radio-guide event for closing the channel list, labelled with the district id.
 */
package no.renrolor.radio.library.analytics.google

data class RadioGuideCloseChannelListEvent(
    val districtId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.RADIOGUIDE.category,
    action = GaAction.GUIDE_CLOSE.action,
    label = districtId
)
