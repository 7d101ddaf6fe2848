package no.renrolor.radio.feature.player.playerservice.service

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import no.renrolor.radio.feature.player.playerservice.player.RadioPlayer
import org.koin.android.ext.android.inject

/**
 * The playback service: started when playback starts, it keeps the app playing in the background and
 * offers the player's media session to the system (lock screen, headsets, cars).
 */
class PlayerService : MediaBrowserServiceCompat() {

    private val radioPlayer: RadioPlayer by inject()

    override fun onCreate() {
        super.onCreate()
        sessionToken = radioPlayer.mediaSession.sessionToken
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(ROOT_ID, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    private companion object {
        const val ROOT_ID = "root"
    }
}
