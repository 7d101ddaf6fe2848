/*
 * Radio-guide event for choosing a channel, labelled with the given district id.
 */
package no.renrolor.radio.library.analytics.google

data class RadioGuideChannelSelectEvent(
    val districtId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.RADIOGUIDE.category,
    action = GaAction.GUIDE_CHANNEL_SELECT.action,
    label = districtId
)
