/*
 * Radio-guide event for a channel logo click, labelled with the channel id.
 */
package no.renrolor.radio.library.analytics.google

data class RadioGuideLogoClicked(
    val channelId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.RADIOGUIDE.category,
    action = GaAction.GUIDE_LOGO_CLICKED.action,
    label = channelId
)
