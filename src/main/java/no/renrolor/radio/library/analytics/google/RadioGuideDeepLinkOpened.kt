/*
 * Radio-guide deep-link event, filed under settings, with an empty label and caller-given custom
 * dimensions.
 */
package no.renrolor.radio.library.analytics.google

data class RadioGuideDeepLinkOpened(
    private val customDim: Map<Int, String>
) : GoogleAnalyticsEvent(
    category = GaCategory.SETTINGS.category,
    action = GaAction.RADIO_GUIDE_DEEPLINK_OPENED.action,
    label = "",
    customDimensions = customDim
)
