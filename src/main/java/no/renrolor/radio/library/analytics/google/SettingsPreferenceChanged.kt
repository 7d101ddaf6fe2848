/*
 * Settings event under the channel-switch-skip action whose label is the fixed string held by the
 * chosen Preference entry, so only two labels can occur.
 */
package no.renrolor.radio.library.analytics.google

data class SettingsPreferenceChanged(private val preference: Preference) : GoogleAnalyticsEvent(
    category = GaCategory.SETTINGS.category,
    action = GaAction.SETTINGS_CHANNEL_SWITCH_SKIP.action,
    label = preference.preference
) {
    enum class Preference(val preference: String) {
        Channel("skip-channel"),
        Seconds("seconds-15")
    }
}
