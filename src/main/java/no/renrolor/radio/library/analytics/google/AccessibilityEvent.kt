/*
 * Reports the accessibility-enabled action, with the given enabled string as its label.
 */
package no.renrolor.radio.library.analytics.google

data class AccessibilityEvent(
        private val enabled: String
): GoogleAnalyticsEvent(
    category = GaCategory.ACCESSIBILITY.category,
    action = GaAction.ACCESSIBILITY_ENABLED.action,
    label = enabled)
