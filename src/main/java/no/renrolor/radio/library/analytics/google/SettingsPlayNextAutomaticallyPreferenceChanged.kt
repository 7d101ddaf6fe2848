/*
 * Settings event whose label is the new play-next flag rendered as "true" or "false".
 */
package no.renrolor.radio.library.analytics.google

data class SettingsPlayNextAutomaticallyPreferenceChanged(private val preference: Boolean) : GoogleAnalyticsEvent(
    category = GaCategory.SETTINGS.category,
    action = GaAction.SETTINGS_PLAY_NEXT_AUTOMATICALLY.action,
    label = preference.toString()
)
