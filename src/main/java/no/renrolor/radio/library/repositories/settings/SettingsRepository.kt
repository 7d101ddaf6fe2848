/*
 * Keeps each user setting in SharedPreferences and mirrors it in a MutableStateFlow that is read
 * once at construction. Setters write the preference with apply(), which persists asynchronously,
 * and then set the flow, so collectors see the new value at once. Only the metered-download flag
 * also follows writes made to the preferences elsewhere, through a registered listener.
 */
package no.renrolor.radio.library.repositories.settings

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * These are the stored preference keys, and renaming one leaves the value saved under the old key
 * unread.
 */
private const val SKIP_PREFERENCE = "skipPreference"
private const val PLAY_NEXT_AUTOMATICALLY = "playNextAutomatically"
private const val PUT_BACK_IN_QUEUE = "putBackInQueue"
private const val SUBMISSIONS_NOTIFICATIONS = "submissionsNotifications"
private const val ALLOW_METERED_DOWNLOAD = "allowMeteredDownload"

/** The user's settings, kept in [preferences]; each is also a flow of its current value. */
class SettingsRepository(private val preferences: SharedPreferences) {

    /**
     * The setting is stored by its enum name, and an absent entry reads as SKIP_SECONDS.
     */
    private val skipPreference = MutableStateFlow(
        PreferenceSkipSetting.valueOf(preferences.getString(SKIP_PREFERENCE, null) ?: PreferenceSkipSetting.SKIP_SECONDS.name),
    )
    /**
     * When unset, play-next-automatically and submission notifications start on, and metered
     * downloads start off.
     */
    private val playNextAutomatically = MutableStateFlow(preferences.getBoolean(PLAY_NEXT_AUTOMATICALLY, true))
    /**
     * Stored by enum name like the skip setting; an absent entry means ASK.
     */
    private val putBackInQueue = MutableStateFlow(
        ShouldPutBackInQueue.valueOf(preferences.getString(PUT_BACK_IN_QUEUE, null) ?: ShouldPutBackInQueue.ASK.name),
    )
    private val submissionsNotifications = MutableStateFlow(preferences.getBoolean(SUBMISSIONS_NOTIFICATIONS, true))
    /**
     * This flow also changes when another writer edits ALLOW_METERED_DOWNLOAD, through the
     * listener below. Its default of false matches the one in that listener.
     */
    private val meteredDownload = MutableStateFlow(preferences.getBoolean(ALLOW_METERED_DOWNLOAD, false))

    // The download service allows metered downloads in these preferences too.
    private val meteredDownloadListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == ALLOW_METERED_DOWNLOAD) meteredDownload.value = preferences.getBoolean(ALLOW_METERED_DOWNLOAD, false)
    }.also(preferences::registerOnSharedPreferenceChangeListener)

    fun getSkipPreferenceFlow(): StateFlow<PreferenceSkipSetting> = skipPreference

    fun setSkipPreference(preference: PreferenceSkipSetting) {
        // Each setter sets its flow directly, because only the metered key has a listener to do
        // it.
        preferences.edit().putString(SKIP_PREFERENCE, preference.name).apply()
        skipPreference.value = preference
    }

    fun getPlayNextAutomaticallyFlow(): StateFlow<Boolean> = playNextAutomatically

    fun setPlayNextAutomatically(enable: Boolean) {
        preferences.edit().putBoolean(PLAY_NEXT_AUTOMATICALLY, enable).apply()
        playNextAutomatically.value = enable
    }

    fun getPutBackInQueueFlow(): StateFlow<ShouldPutBackInQueue> = putBackInQueue

    fun setPutBackInQueue(preference: ShouldPutBackInQueue) {
        preferences.edit().putString(PUT_BACK_IN_QUEUE, preference.name).apply()
        putBackInQueue.value = preference
    }

    fun getSubmissionsNotificationsFlow(): StateFlow<Boolean> = submissionsNotifications

    fun setSubmissionsNotifications(enable: Boolean) {
        preferences.edit().putBoolean(SUBMISSIONS_NOTIFICATIONS, enable).apply()
        submissionsNotifications.value = enable
    }

    /** Whether episodes may be downloaded over a metered (mobile) network. */
    fun getMeteredDownloadFlow(): Flow<Boolean> = meteredDownload

    /**
     * The listener also fires for this write and sets the same value again. A StateFlow does not
     * emit a value equal to its current one.
     */
    fun allowMeteredDownload(enable: Boolean) {
        preferences.edit().putBoolean(ALLOW_METERED_DOWNLOAD, enable).apply()
        meteredDownload.value = enable
    }
}
