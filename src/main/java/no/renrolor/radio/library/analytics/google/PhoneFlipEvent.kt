/*
 * Phone flip event whose label is the given orientation string, unchanged.
 */
package no.renrolor.radio.library.analytics.google

data class PhoneFlipEvent(val orientation: String) : GoogleAnalyticsEvent(
    category = GaCategory.PHONE_FLIP.category,
    action = GaAction.PHONE_ROTATED.action,
    label = orientation
)
