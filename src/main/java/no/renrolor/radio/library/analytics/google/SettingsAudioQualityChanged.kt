/*
 * Audio quality change event passing old then new value colon-joined, so old a and new b give a:b.
 */
package no.renrolor.radio.library.analytics.google

data class SettingsAudioQualityChanged(private val oldAudioQuality: String, private val newAudioQuality: String) :
    GoogleAnalyticsEvent(
        GaCategory.SETTINGS.category,
        GaAction.SETTINGS_AUDIO_QUALITY_CHANGED.action,
        "$oldAudioQuality:$newAudioQuality"
    )
