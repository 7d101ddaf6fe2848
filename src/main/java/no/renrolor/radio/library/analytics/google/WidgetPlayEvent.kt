/*
 * Widget-category play/pause event that passes the channel id as its third argument.
 */
package no.renrolor.radio.library.analytics.google

data class WidgetPlayEvent(private val channelId: String) : GoogleAnalyticsEvent(
    GaCategory.WIDGET.category,
    GaAction.WIDGET_PLAY_PAUSE.action,
    channelId
)
