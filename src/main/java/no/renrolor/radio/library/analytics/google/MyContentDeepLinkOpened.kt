/*
 * Reports a my-content deep link opening under the settings category, passing the given custom
 * dimensions through.
 */
package no.renrolor.radio.library.analytics.google

data class MyContentDeepLinkOpened(
    private val customDim: Map<Int, String>,
) : GoogleAnalyticsEvent(
    category = GaCategory.SETTINGS.category,
    action = GaAction.MY_CONTENT_DEEPLINK_OPENED.action,
    label = "",
    customDimensions = customDim,
)
