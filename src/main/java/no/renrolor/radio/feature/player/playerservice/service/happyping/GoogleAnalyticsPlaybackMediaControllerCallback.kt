/*
 * Measures how long media is actually playing and reports it through an analytics listener once
 * per tick. A metadata change opens a new PlaySession when the media id is real and differs from
 * the current one. Play-state transitions start or stop a single coroutine that, every countTime
 * ms, adds countTime to the session total and reports either live program details or the playback
 * position. The session, the job and the last play state are mutable fields shared by the
 * callbacks and the loop. A session must exist before tracking can start; a start without one only
 * logs.
 */
package no.renrolor.radio.feature.player.playerservice.service.happyping

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import no.renrolor.radio.feature.player.playerservice.service.playable.ContentType
import no.renrolor.radio.library.analytics.google.happyping.MediaPlaybackGaEventListener

import timber.log.Timber

class GoogleAnalyticsPlaybackMediaControllerCallback(
    private val mediaPlaybackGaEventListener: MediaPlaybackGaEventListener,
    private val mediaController: MediaControllerCompat,
    private val coroutineScope: CoroutineScope
) : MediaControllerCompat.Callback() {
    /**
     * Replaced only when metadata brings a new real media id; a running loop keeps the session it
     * was launched with.
     */
    private var currentPlaySession: PlaySession? = null
    private var positionJob: Job? = null
    /**
     * Compared with each new state so that only transitions start or stop tracking.
     */
    private var lastPlayState: Boolean? = null

    /**
     * countTime is both the loop delay and the amount added per tick, so three ticks while playing
     * give a total of 3000 ms.
     */
    data class PlaySession(val id: String, val countTime: Long = 1_000, var totalPlayTimeMs: Long = 0) {

        fun increaseTotalPlayTime() {
            totalPlayTimeMs = totalPlayTimeMs + countTime
        }
    }

    private fun newPlaySession(metadata: MediaMetadataCompat) {
        Timber.d("New play session")
        currentPlaySession = PlaySession(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        // The old loop holds the previous session, so it is stopped; it restarts at once if
        // already playing, because an unchanged play state triggers no transition.
        stopPositionTracking()
        if (mediaController.playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            startPositionTracking()
        }
    }

    /**
     * A tick while not playing, or on the placeholder id, adds nothing; otherwise the total grows
     * before it is reported.
     */
    internal fun sendTotalElapsedTime(playSession: PlaySession) {
        if (mediaController.playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            val mediaId: String = mediaController.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: return
            if (mediaId == "NOTHING_PLAYING_ID") {
                return
            } else {
                playSession.increaseTotalPlayTime()
                val contentType: ContentType = if (mediaController.metadata.containsKey("no.renrolor.radio.feature.player.METADATA_KEY_CONTENT_TYPE")) {
                    // The stored long is used as an ordinal into ContentType values, so a value
                    // outside the enum range throws here.
                    ContentType.values()[mediaController.metadata.getLong("no.renrolor.radio.feature.player.METADATA_KEY_CONTENT_TYPE").toInt()]
                } else ContentType.Unknown
                if (contentType == ContentType.Live) {
                    // Live content reports program id and title instead of a position; the title
                    // falls back to the notification title, then to an empty string.
                    val programId = mediaController.metadata.getString("no.renrolor.radio.feature.player.METADATA_KEY_LIVE_PROGRAM_ID_PLAYING") ?: ""
                    val programTitle = mediaController.metadata.getString("no.renrolor.radio.feature.player.METADATA_KEY_LIVE_PROGRAM_TITLE_PLAYING") ?: mediaController.metadata.getString(
                        "no.renrolor.radio.feature.player.METADATA_KEY_NOTIFICATION_TITLE"
                    ) ?: ""
                    mediaPlaybackGaEventListener.positionLiveUpdated(playSession.totalPlayTimeMs, programId, programTitle)
                } else {
                    val posMillis: Long = mediaController.playbackState.position
                    mediaPlaybackGaEventListener.positionUpdated(playSession.totalPlayTimeMs, posMillis)
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // A null state maps to null, which differs from true and so stops tracking.
        val newPlayState = state?.let {
            it.state == PlaybackStateCompat.STATE_PLAYING
        }
        if (lastPlayState != newPlayState) {
            if (newPlayState == true)
                startPositionTracking()
            else
                stopPositionTracking()
        }
        lastPlayState = newPlayState
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        super.onMetadataChanged(metadata)
        val mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        // Repeating the current id keeps the running session and its accumulated total.
        if (metadata != null && mediaId != null && mediaId != "NOTHING_PLAYING_ID" && currentPlaySession?.id != mediaId)
            newPlaySession(metadata)
    }

    override fun onSessionDestroyed() {
        super.onSessionDestroyed()
        stopPositionTracking()
    }

    private fun startPositionTracking() {
        // This guard keeps at most one loop running.
        if (isJobRunning()) return
        currentPlaySession?.let { playSession ->

            positionJob = coroutineScope.launch(Dispatchers.Main) {
                while (true) {
                    delay(playSession.countTime)
                    sendTotalElapsedTime(playSession)
                }
            }
        } ?: run {
            Timber.d("No play session set")
            stopPositionTracking()
        }
    }

    private fun stopPositionTracking() {
        if (isJobRunning()) {
            Timber.d("Job stopped")
            positionJob?.cancel()
            positionJob = null
        }
    }

    /**
     * A cancelled or finished job counts as not running, so a later start can launch a new one.
     */
    private fun isJobRunning() = positionJob?.isActive == true
}
