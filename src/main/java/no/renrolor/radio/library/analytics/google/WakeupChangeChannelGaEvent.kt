/*
 * Wake-up analytics event for a channel change, labelled with the channel id the caller passes.
 */
package no.renrolor.radio.library.analytics.google

data class WakeupChangeChannelGaEvent(
    private val channelId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.WAKEUP.category,
    action = GaAction.WAKEUP_CHANGE_CHANNEL.action,
    label = channelId
)
