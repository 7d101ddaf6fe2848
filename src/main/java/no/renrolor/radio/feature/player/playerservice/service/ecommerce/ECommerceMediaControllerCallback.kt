/*
 * Turns media controller callbacks into e-commerce analytics events. When metadata arrives whose
 * media id differs from the current PlaySession's id, a new session is created and reported. While
 * the controller is playing, a coroutine on the main dispatcher wakes every countTime
 * milliseconds, adds that amount to the session total and reports it together with the media
 * duration. The callbacks and the ticking job share currentPlaySession, positionJob and
 * lastPlayState, and tracking can only start after a session exists.
 */
package no.renrolor.radio.feature.player.playerservice.service.ecommerce

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import no.renrolor.radio.feature.player.playerservice.service.playable.ContentType
import no.renrolor.radio.library.analytics.ecommerce.ECommercePlayerEventListener

import timber.log.Timber

class ECommerceMediaControllerCallback(
    private val eCommercePlayerEventListener: ECommercePlayerEventListener,
    private val mediaController: MediaControllerCompat,
    private val coroutineScope: CoroutineScope
) : MediaControllerCompat.Callback() {

    /**
     * Session the ticking job counts for; it is replaced on a media id change and is not set back
     * to null here.
     */
    private var currentPlaySession: PlaySession? = null
    /**
     * Job is null or inactive whenever no position tracking is running.
     */
    private var positionJob: Job? = null
    /**
     * Null before any state arrives and after a null state, so the first null state does not count
     * as a change.
     */
    private var lastPlayState: Boolean? = null

    private fun newPlaySession(metadata: MediaMetadataCompat) {
        Timber.d("New play session")
        currentPlaySession = PlaySession(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))

        val mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        var title: String? = null
        var brand: String? = null
        val gaProps = metadata.getString("no.renrolor.radio.feature.player.METADATA_KEY_GA_PROPS")
        if (gaProps != null) {
            // The props JSON is read as a map with integer keys, and only the value under key 1 is
            // used, as the title; if key 1 is missing, the title stays null.
            val mapType = Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, String::class.java)
            val mapAdapter = Moshi.Builder().build().adapter<Map<Int, String>>(mapType)
            val gaPropsMap = mapAdapter.fromJson(gaProps)
            title = gaPropsMap?.get(1)
        }
        val contentType = if (metadata.containsKey("no.renrolor.radio.feature.player.METADATA_KEY_CONTENT_TYPE"))
            // The stored long is used as an index into ContentType.values(), so it must follow the
            // enum's declaration order.
            metadata.getLong("no.renrolor.radio.feature.player.METADATA_KEY_CONTENT_TYPE").toInt().let { ContentType.values()[it] }
        else
            ContentType.Unknown
        // Every type other than Live, including Unknown when the key is absent, gets a brand
        // lookup: first the series id, then the podcast series id.
        val isPlayingPodcast = contentType != ContentType.Live
        if (isPlayingPodcast) {
            brand = metadata.getString("no.renrolor.radio.feature.player.METADATA_KEY_SERIES_ID_PLAYING")
            if (brand == null)
                brand = metadata.getString("no.renrolor.radio.feature.player.METADATA_KEY_PODCAST_SERIES_ID_PLAYING")
        }
        val isPlayingLiveContent = contentType == ContentType.Live

        eCommercePlayerEventListener.newSession(mediaId, title, brand, isPlayingLiveContent)
        // A running job keeps the old PlaySession it captured, and startPositionTracking ignores
        // calls while a job is active, so the job is stopped first to make a restart pick up the
        // new session.
        stopPositionTracking()
        val state = mediaController.playbackState.state
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            startPositionTracking()
        }
    }

    /**
     * Adds a fixed countTime per tick rather than measured time; for example, three ticks of 1000
     * ms report 3000 along with the metadata duration, and ticks while not playing or with no real
     * media id add nothing.
     */
    internal fun sendTotalElapsedTime(playSession: PlaySession) {
        val state = mediaController.playbackState.state
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            val mediaId = mediaController.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            if (mediaId != null && mediaId != "NOTHING_PLAYING_ID") {
                playSession.increaseTotalPlayTime()
                val mediaDuration = mediaController.metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                eCommercePlayerEventListener.positionUpdated(playSession.totalPlayTimeMs, mediaDuration)
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // null when there is no playback state
        val isPlaying = state?.let { it.state == PlaybackStateCompat.STATE_PLAYING }
        // For example, going from buffering to paused gives false both times, so tracking is left
        // as it is.
        val playStateChanged = isPlaying != lastPlayState
        if (playStateChanged) {
            if (state?.state == PlaybackStateCompat.STATE_PLAYING) {
                startPositionTracking()
            } else {
                stopPositionTracking()
            }
        }
        lastPlayState = isPlaying
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        super.onMetadataChanged(metadata)
        if (metadata != null) {
            val mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            if (mediaId != null && mediaId != "NOTHING_PLAYING_ID") {
                // Both the incoming metadata and the controller's current metadata must carry a
                // real media id before a session is opened.
                val nowPlayingMediaId = mediaController.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                if (nowPlayingMediaId != null && nowPlayingMediaId != "NOTHING_PLAYING_ID") {
                    // New stopwatch if the play session id has changed from the current one, or if no current play session
                    val newPlaySession = currentPlaySession == null || currentPlaySession?.id != mediaId
                    if (newPlaySession) {
                        newPlaySession(metadata)
                    }
                }
            }
        }
    }

    override fun onSessionDestroyed() {
        super.onSessionDestroyed()
        stopPositionTracking()
    }

    private fun startPositionTracking() {
        // Guards against starting a second job that would double-count the same session.
        if (!isJobRunning()) {
            val playSession = currentPlaySession
            if (playSession != null) {
                positionJob = coroutineScope.launch(Dispatchers.Main) {
                    while (true) {
                        // The delay comes first, so the first report is made one countTime after
                        // tracking starts.
                        delay(playSession.countTime)
                        sendTotalElapsedTime(playSession)
                    }
                }
            } else {
                // With no session there is nothing to count, so tracking stays off until metadata
                // creates one.
                Timber.d("No play session set")
                stopPositionTracking()
            }
        }
    }

    private fun stopPositionTracking() {
        if (isJobRunning()) {
            Timber.d("Job stopped")
            positionJob?.cancel()
            positionJob = null
        }
    }

    private fun isJobRunning(): Boolean {
        return (positionJob?.isActive == true)
    }

    /**
     * totalPlayTimeMs is mutable and changed by the ticking job; because this is a data class, it
     * also takes part in equality.
     */
    data class PlaySession(
        val id: String,
        val countTime: Long = 1000L,
        var totalPlayTimeMs: Long = 0L
    ) {
        fun increaseTotalPlayTime() {
            totalPlayTimeMs += countTime
        }
    }
}
