/*
 * Widget-category event for the my-content-stack action; the flag turns into "Enabled" or
 * "Disabled" as its third argument.
 */
package no.renrolor.radio.library.analytics.google

data class WidgetMyContentStackEnabledEvent(val enabled: Boolean) : GoogleAnalyticsEvent(
    GaCategory.WIDGET.category,
    GaAction.WIDGET_MY_CONTENT_STACK.action,
    if (enabled) "Enabled" else "Disabled"
)
