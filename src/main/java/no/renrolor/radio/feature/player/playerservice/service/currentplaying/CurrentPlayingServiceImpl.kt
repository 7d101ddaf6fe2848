/*
 * Stores the item now playing, its position and the time it was saved in one private
 * SharedPreferences file, along with a separate last-played id that clearing does not erase.
 * storeCurrentPlaying writes all of these. currentLocalPlaying and hasRecentCurrentPlaying read
 * them back and treat a null or empty id as nothing playing.
 */
package no.renrolor.radio.feature.player.playerservice.service.currentplaying

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import no.renrolor.radio.library.playerinterface.CurrentPlayingService
import no.renrolor.radio.library.playerinterface.models.LocalCurrentPlaying
import timber.log.Timber

class CurrentPlayingServiceImpl(application: Application) : CurrentPlayingService {

    private val currentPlayingSharedPrefsId = "CURRENT_PLAYING"
    private val currentPlayingId = "CURRENT_PLAYING_ID"
    private val currentPlayingPosition = "CURRENT_PLAYING_POSITION"
    private val currentPlayingSavedTime = "CURRENT_PLAYING_SAVED_TIME"
    private val lastPlayingSharedPrefsId = "LAST_PLAYING_ID"

    private val readPrefs: SharedPreferences =
        application.getSharedPreferences(currentPlayingSharedPrefsId, MODE_PRIVATE)

    override fun clearCurrentPlaying(immediate: Boolean) {
        val editor = readPrefs.edit()
        editor.putString(currentPlayingId, null)
        editor.putLong(currentPlayingPosition, 0)
        editor.putLong(currentPlayingSavedTime, 0)
        // commit writes synchronously before it returns, while apply queues the write and returns
        // at once, so callers passing immediate can rely on the cleared state being persisted.
        if (immediate) editor.commit() else editor.apply()
    }

    override fun storeCurrentPlaying(id: String, position: Long) {
        val lastPlayed = currentLocalPlaying()
        // The write is skipped, saved time included, when the same id and position are already
        // stored, so repeated calls don't refresh the timestamp.
        if (lastPlayed?.id == id && lastPlayed.position == position) {
            Timber.d("Position already stored.")
            return
        }
        val editor = readPrefs.edit()
        editor.putString(lastPlayingSharedPrefsId, id)
        editor.putString(currentPlayingId, id)
        editor.putLong(currentPlayingPosition, position)
        editor.putLong(currentPlayingSavedTime, System.currentTimeMillis())
        editor.apply()
    }

    override fun currentLocalPlaying(): LocalCurrentPlaying? {
        val currentPlayingId = readPrefs.getString(currentPlayingId, null)
        return if (currentPlayingId.isNullOrEmpty()) {
            null
        } else {
            val position = readPrefs.getLong(currentPlayingPosition, 0L)
            val savedTime = readPrefs.getLong(currentPlayingSavedTime, 0L)
            LocalCurrentPlaying(currentPlayingId, position, savedTime)
        }
    }

    /**
     * This value survives clearCurrentPlaying, which never touches this key.
     */
    override fun lastPlayedId(): String? = readPrefs.getString(lastPlayingSharedPrefsId, null)

    override fun hasRecentCurrentPlaying(): Boolean {
        val currentPlayingId = readPrefs.getString(currentPlayingId, null)
        return if (currentPlayingId.isNullOrEmpty()) {
            return false
        } else {
            val savedTime = readPrefs.getLong(currentPlayingSavedTime, 0L)
            // 172800000 ms is 48 hours, so a save made 47 hours ago counts as recent and one made
            // 49 hours ago does not.
            return System.currentTimeMillis() - savedTime < 172800000L // two days
        }
    }

}
