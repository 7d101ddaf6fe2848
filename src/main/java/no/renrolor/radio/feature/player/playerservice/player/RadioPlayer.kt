/*
 * Turns a media id into sound: load resets the published state and resolves the id asynchronously
 * in scope through PlayableResolver, then start builds the ExoPlayer source, publishes metadata
 * and starts a one-second tick loop. The tick loop, PlayerListener and direct commands all feed
 * the same update methods, which keep the state flows and the media session in step with the
 * player. When an item ends, onEnded picks the next one from a news-atom playlist, the user's
 * queue or the episode's own next media, subject to the play-next setting and the sleep timer. The
 * playable, player and playlist fields are shared by all these methods.
 */
package no.renrolor.radio.feature.player.playerservice.player

import no.renrolor.radio.library.repositories.myqueue.MyQueueRepository
import no.renrolor.radio.library.repositories.settings.SettingsRepository
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.player.playerservice.player.exoplayer.StartPositionMediaSource
import no.renrolor.radio.feature.player.playerservice.service.MediaSessionMetadata
import no.renrolor.radio.feature.player.playerservice.service.PlayerService
import no.renrolor.radio.feature.player.playerservice.service.ecommerce.ECommerceMediaControllerCallback
import no.renrolor.radio.feature.player.playerservice.service.happyping.GoogleAnalyticsPlaybackMediaControllerCallback
import no.renrolor.radio.feature.player.playerservice.service.playable.Playable
import no.renrolor.radio.feature.player.playerservice.service.playable.PlayableResolver
import no.renrolor.radio.feature.player.playerservice.service.sleeptimer.SleepTimer
import no.renrolor.radio.library.analytics.ecommerce.ECommercePlayerEventListener
import no.renrolor.radio.library.analytics.google.FullScreenPlayerSnoozeCompletedEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.google.happyping.MediaPlaybackGaEventListener
import no.renrolor.radio.library.playerinterface.CurrentPlayingService
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.models.CheckingForNextToPlayPlayingState
import no.renrolor.radio.library.playerinterface.models.CurrentSpeedEvent
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataPreContentEvent
import no.renrolor.radio.library.playerinterface.models.NextInQueueMetaData
import no.renrolor.radio.library.playerinterface.models.NoMetaDataEvent
import no.renrolor.radio.library.playerinterface.models.NoPlaylistEvent
import no.renrolor.radio.library.playerinterface.models.NoPositionEvent
import no.renrolor.radio.library.playerinterface.models.NoUpNextEvent
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateFinishedEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateNone
import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.playerinterface.models.PlaylistActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlaylistEvent
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia
import no.renrolor.radio.library.playerinterface.models.PositionEvent
import no.renrolor.radio.library.playerinterface.models.SleepTimerDisabledEvent
import no.renrolor.radio.library.playerinterface.models.SleepTimerEvent
import no.renrolor.radio.library.playerinterface.models.SpeedDisableEvent
import no.renrolor.radio.library.playerinterface.models.SpeedEvent
import no.renrolor.radio.library.playerinterface.models.UpNextEvent
import no.renrolor.radio.library.playerinterface.models.UpNextItemCountdownEvent
import no.renrolor.radio.library.playerinterface.models.UpNextItemEvent
import no.renrolor.radio.library.repositories.DataResult
import timber.log.Timber

/**
 * The app's player: plays channels, episodes, programmes and news-atom playlists with ExoPlayer, and
 * publishes what it does in a media session, which [PlayerService] hosts for the system. Channels are
 * streams of their live buffer; positions in them count from the start of the buffer.
 */
class RadioPlayer(
    private val context: Context,
    private val playableResolver: PlayableResolver,
    private val currentPlayingService: CurrentPlayingService,
    private val sleepTimer: SleepTimer,
    private val mediaPlaybackGaEventListener: MediaPlaybackGaEventListener,
    eCommercePlayerEventListener: ECommercePlayerEventListener,
    private val analyticsTracker: NrkGoogleAnalyticsTracker,
    private val myQueueRepository: MyQueueRepository,
    private val settingsRepository: SettingsRepository,
) : PlayerController, PlayerEvents, PlaylistEvents {

    /**
     * Main.immediate runs every job on the main thread; SupervisorJob keeps one failing job from
     * cancelling its siblings, and release cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Backing flows of the public events below; each starts at its nothing-loaded value and is
     * written only inside this class.
     */
    private val mutableMetaData = MutableStateFlow<MetaDataEvent>(NoMetaDataEvent)
    private val mutablePlayState = MutableStateFlow<PlayStateEvent>(PlayStateNone)
    private val mutablePosition = MutableStateFlow<PositionEvent>(NoPositionEvent)
    private val mutableSpeed = MutableStateFlow<SpeedEvent>(CurrentSpeedEvent(1f))
    private val mutableUpNext = MutableStateFlow<UpNextEvent>(NoUpNextEvent)
    /**
     * mutablePlaylist holds the playlist given to playPlaylist, while mutablePlaylistState holds
     * skip availability and the current item, derived from playlistIndex by updatePlaylistState.
     */
    private val mutablePlaylist = MutableStateFlow<Playlist>(Playlist.Inactive)
    private val mutablePlaylistState = MutableStateFlow<PlaylistEvent>(NoPlaylistEvent)

    /**
     * Read-only views of the flows above, so callers cannot set them.
     */
    override val metaDataEvent: StateFlow<MetaDataEvent> = mutableMetaData
    override val playStateEvent: StateFlow<PlayStateEvent> = mutablePlayState
    override val positionEvent: StateFlow<PositionEvent> = mutablePosition
    override val speedEvent: StateFlow<SpeedEvent> = mutableSpeed
    override val upNextEvent: StateFlow<UpNextEvent> = mutableUpNext
    override val playlist: StateFlow<Playlist> = mutablePlaylist
    override val playlistState: StateFlow<PlaylistEvent> = mutablePlaylistState

    /** The sleep timer's state; it cannot be set while nothing is loaded. */
    override val sleepTimerEvent: StateFlow<SleepTimerEvent> =
        combine(sleepTimer.state, mutableMetaData) { timer, metaData ->
            if (metaData == NoMetaDataEvent) SleepTimerDisabledEvent else timer
        }.stateIn(scope, SharingStarted.Eagerly, SleepTimerDisabledEvent)

    /**
     * The id last passed to load; it is set before resolving, so it may name media not yet
     * playable, and showNothingPlaying clears it.
     */
    override var currentMediaId: String? = null
        private set

    /**
     * Null while no playlist is loaded, since playlistIndex stays 0 then; items [a, b, c] at index
     * 1 give 1, an empty list gives null.
     */
    override val currentPlayIndex: Int?
        get() = playlistIndex.takeIf { playlistItems.isNotEmpty() }

    /**
     * Starts with nothing-playing metadata; SessionCallback routes the system's transport commands
     * back into this player's own methods.
     */
    val mediaSession = MediaSessionCompat(context, "RadioPlayer").apply {
        setMetadata(MediaSessionMetadata.nothingPlaying)
        setCallback(SessionCallback())
    }

    /**
     * A controller on this object's own session lets both analytics callbacks observe the same
     * metadata and state updates the session publishes.
     */
    private val mediaController = MediaControllerCompat(context, mediaSession.sessionToken).apply {
        registerCallback(GoogleAnalyticsPlaybackMediaControllerCallback(mediaPlaybackGaEventListener, this, scope))
        registerCallback(ECommerceMediaControllerCallback(eCommercePlayerEventListener, this, scope))
    }

    /**
     * Created by start for the first resolved media and reused for later items; null again after
     * release.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * The resolved media now in the player; null while resolving and after a failure, which makes
     * the listener, seek and position methods do nothing.
     */
    private var playable: Playable? = null

    /** For channels: the time of day at position 0 of the stream. */
    private var liveStreamStart = 0L
    /**
     * The chosen on-demand speed, kept across items; channels play at 1 while this value waits for
     * the next episode.
     */
    private var speed = 1f
    /**
     * When false, the episode's own next media is not offered; queue and playlist items still are.
     */
    private var autoPlayEnabled = true
    private var playlistItems: List<PlaylistMedia> = emptyList()
    /**
     * Index into playlistItems of the item playing; meaningful only while the list is non-empty.
     */
    private var playlistIndex = 0
    /**
     * Each load cancels the pending resolution, so a superseded answer is dropped; startTicking
     * replaces the tick job.
     */
    private var loadJob: Job? = null
    private var tickJob: Job? = null

    init {
        // Expiry pauses rather than stops, so the item stays loaded and can resume; the snooze
        // event is sent only when a media id is set.
        sleepTimer.onExpired = {
            exoPlayer?.pause()
            currentMediaId?.let { analyticsTracker.send(FullScreenPlayerSnoozeCompletedEvent(it)) }
        }
        // Restores the last stored item, paused at its stored position, only if it was played
        // recently; with playWhenReady false it also stays in the queue.
        currentPlayingService.currentLocalPlaying()
            ?.takeIf { currentPlayingService.hasRecentCurrentPlaying() }
            ?.let { load(it.id, it.position, playWhenReady = false) }
    }

    override fun play(mediaId: String, timestampSeconds: Long?) {
        // A direct play turns autoplay back on, undoing setAutoPlayEnabled(false).
        autoPlayEnabled = true
        // Media outside the current playlist drops the playlist; media inside it only moves the
        // index, e.g. items [a, b, c] and play(c) set index 2 and keep the list.
        if (playlistItems.none { it.mediaId == mediaId }) clearPlaylist()
        else { playlistIndex = playlistItems.indexOfFirst { it.mediaId == mediaId }; updatePlaylistState() }
        // Seconds become milliseconds; null lets start fall back to this media's stored position,
        // else 0.
        load(mediaId, timestampSeconds?.times(1000), playWhenReady = true)
    }

    override fun togglePlayPause(mediaId: String) {
        val player = exoPlayer
        // Any other media, or the same one still resolving with playable null, goes through play
        // and a fresh load.
        if (mediaId != currentMediaId || player == null || playable == null) {
            play(mediaId)
        } else if (player.playWhenReady && player.playbackState != Player.STATE_ENDED) {
            player.pause()
        } else {
            // Ended media starts over from its default position before playing again.
            if (player.playbackState == Player.STATE_ENDED) player.seekToDefaultPosition()
            player.play()
            // Starts PlayerService so its host is running while sound plays; start does the same
            // when it begins playback.
            context.startService(Intent(context, PlayerService::class.java))
        }
    }

    override fun seek(position: Long) {
        val current = playable ?: return
        val player = exoPlayer ?: return
        if (current.isLive) {
            // A missing buffer length counts as 0, which pins every live seek to the live edge.
            val buffer = current.liveBufferMs ?: 0L
            // A time of day (as "to live" passes the time now) or a position in the buffer
            val inBuffer = if (position > buffer) position - (System.currentTimeMillis() - buffer) else position
            // With a one-hour buffer (3_600_000), position 1_800_000 seeks to 30 minutes behind
            // the edge; a time of day ten minutes ago gives inBuffer 3_000_000, i.e. ten minutes
            // behind.
            player.seekTo(liveEdge() - buffer + inBuffer.coerceIn(0L, buffer))
        } else {
            // On-demand positions clamp to 0..duration(), so a seek past the end lands on the last
            // position.
            player.seekTo(position.coerceIn(0L, duration()))
        }
        // Publishes the new position at once instead of waiting for the next tick.
        updatePosition()
    }

    override fun fastForward() = seekBy(SKIP_MS)

    override fun rewind() = seekBy(-SKIP_MS)

    /** Skips [offset] within what can be played: the episode, or a channel's buffer up to the live edge. */
    private fun seekBy(offset: Long) {
        val current = playable ?: return
        val player = exoPlayer ?: return
        // The target is relative to the player's own stream position, not to an offset in the
        // buffer.
        val target = player.currentPosition + offset
        if (current.isLive) {
            val edge = liveEdge()
            // For a channel the window is edge minus buffer up to edge: with a one-hour buffer and
            // edge 5_000_000, rewinding gives 4_985_000, and fast-forwarding at the edge stays at
            // 5_000_000.
            player.seekTo(target.coerceIn(edge - (current.liveBufferMs ?: 0L), edge))
        } else {
            player.seekTo(target.coerceIn(0L, duration()))
        }
        updatePosition()
    }

    override fun setSpeed(speed: Float) {
        // A live channel drops the request without publishing anything, since its speed event is
        // SpeedDisableEvent.
        if (playable?.isLive == true) return
        this.speed = speed
        // The chosen speed is stored even with no player yet; start applies it to the next
        // on-demand item.
        exoPlayer?.setPlaybackSpeed(speed)
        mutableSpeed.value = CurrentSpeedEvent(speed)
    }

    override fun skipToNext() {
        // Does nothing outside a playlist or at its last item; queue entries are reached only when
        // an item ends, through onEnded.
        if (playlistItems.isNotEmpty() && playlistIndex < playlistItems.lastIndex) playPlaylistItem(playlistIndex + 1)
    }

    override fun skipToPrevious() {
        if (playlistItems.isNotEmpty() && playlistIndex > 0) playPlaylistItem(playlistIndex - 1)
    }

    override fun skipToIndex(index: Int) {
        // Out-of-range indexes, and every index while the playlist is empty, are ignored.
        if (index in playlistItems.indices) playPlaylistItem(index)
    }

    override fun setAutoPlayEnabled(enabled: Boolean) {
        autoPlayEnabled = enabled
        // Recomputes up-next at once so the change shows without waiting for a tick.
        updateUpNext()
    }

    override fun playPlaylist(playlist: Playlist) {
        when (playlist) {
            is Playlist.NewsAtom -> {
                autoPlayEnabled = true
                // Set before playPlaylistItem, which reads the items by index.
                playlistItems = playlist.items
                mutablePlaylist.value = playlist
                playPlaylistItem(0)
            }

            Playlist.Inactive -> clearPlaylist()
        }
    }

    /**
     * Gives a percentage only for the named on-demand media; live positions, other media or no
     * position give 0.
     */
    override fun getCurrentPercentagePlaying(mediaId: String): Int =
        (mutablePosition.value as? OnDemandPositionEvent)?.takeIf { it.mediaId == mediaId }?.progressPercentage ?: 0

    /** Stops playback and frees the player, the media session and their jobs. */
    fun release() {
        // Cancelling first stops the tick loop, any pending load and the sleep timer collection
        // before the player is released.
        scope.cancel()
        exoPlayer?.release()
        // Clearing the reference makes the null checks throughout this class skip the player from
        // now on.
        exoPlayer = null
        mediaSession.release()
    }

    private fun playPlaylistItem(index: Int) {
        // The index is set and published before load, so the playlist state matches the item while
        // it is still resolving.
        playlistIndex = index
        updatePlaylistState()
        load(playlistItems[index].mediaId, null, playWhenReady = true)
    }

    private fun clearPlaylist() {
        // The index returns to 0, so currentPlayIndex gives null and nextToPlay finds no playlist
        // item (0 < -1 is false).
        playlistItems = emptyList()
        playlistIndex = 0
        mutablePlaylist.value = Playlist.Inactive
        mutablePlaylistState.value = NoPlaylistEvent
    }

    private fun updatePlaylistState() {
        // Three items at index 2 give skipForward false (2 < 2) and skipBackward true; getOrNull
        // keeps an empty list from throwing.
        mutablePlaylistState.value = PlaylistActiveEvent(
            skipForwardAvailable = playlistIndex < playlistItems.lastIndex,
            skipBackwardAvailable = playlistIndex > 0,
            currentPlaylistItem = playlistItems.getOrNull(playlistIndex),
        )
    }

    private fun load(mediaId: String, startMs: Long?, playWhenReady: Boolean) {
        // Cancelling first means only the newest request can reach start.
        loadJob?.cancel()
        // Must run before playable is cleared below, while playable and exoPlayer still describe
        // the outgoing item, or nothing would be saved.
        storePosition()
        currentMediaId = mediaId
        if (playWhenReady) { // an episode that starts playing leaves the queue
            // Removes only the first queue entry with this id; a paused restore leaves the queue
            // untouched.
            myQueueRepository.queue.value.indexOfFirst { it.mediaId == mediaId }.takeIf { it >= 0 }?.let(myQueueRepository::removeAt)
        }
        // Clearing playable makes PlayerListener ignore the events that stop() fires next.
        playable = null
        exoPlayer?.stop()
        // With no playable, nextInQueue can name only the next playlist item here.
        mutableMetaData.value = MetaDataPreContentEvent(mediaId, nextInQueue(null))
        mutablePlayState.value = PlayStateActiveEvent(mediaId, isPlaying = false, isBuffering = true)
        mutablePosition.value = NoPositionEvent
        loadJob = scope.launch {
            when (val result = playableResolver.resolve(mediaId)) {
                is DataResult.Success -> start(result.data, startMs, playWhenReady)
                is DataResult.Error -> {
                    Timber.w(result.err, "Could not play $mediaId")
                    // A failed resolve leaves nothing playing, since the previous item was already
                    // stopped above.
                    showNothingPlaying()
                }
            }
        }
    }

    /** Leaves the player with nothing to play, as after media that can't be played. */
    private fun showNothingPlaying() {
        playable = null
        // Clearing currentMediaId makes updatePlayState and the session's play command do nothing
        // until the next load.
        currentMediaId = null
        mutableMetaData.value = NoMetaDataEvent
        mutablePlayState.value = PlayStateNone
        mutablePosition.value = NoPositionEvent
        mediaSession.setMetadata(MediaSessionMetadata.nothingPlaying)
    }

    private fun start(playable: Playable, startMs: Long?, playWhenReady: Boolean) {
        this.playable = playable
        // The player is built once and reused, so its listener is added only once.
        val player = exoPlayer ?: createPlayer().also { exoPlayer = it }
        // For a channel, playback starts at the buffer's length (the live edge), and
        // liveStreamStart is set so that a buffer of 7_200_000 started at clock T puts position 0
        // at T − 7_200_000.
        val start = if (playable.isLive) {
            val buffer = playable.liveBufferMs ?: 0L
            liveStreamStart = System.currentTimeMillis() - buffer
            buffer
        } else {
            // On-demand start: the requested position, else the stored position if it belongs to
            // this media, else 0.
            startMs ?: currentPlayingService.currentLocalPlaying()?.takeIf { it.id == playable.mediaId }?.position ?: 0L
        }
        val source = ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context))
            .createMediaSource(MediaItem.fromUri(playable.streamUrl))
        // true resets the player's position and state from any earlier item;
        // StartPositionMediaSource carries the chosen start.
        player.setMediaSource(StartPositionMediaSource(source, start), true)
        player.setPlaybackSpeed(if (playable.isLive) 1f else speed)
        // Set before prepare, so the item plays as soon as it is ready or stays paused for a
        // restore.
        player.playWhenReady = playWhenReady
        player.prepare()

        // Channels publish SpeedDisableEvent, matching the early return in setSpeed.
        mutableSpeed.value = if (playable.isLive) SpeedDisableEvent else CurrentSpeedEvent(speed)
        mutableMetaData.value = MetaDataContentEvent(
            mediaId = playable.mediaId,
            contentType = playable.contentType,
            title = MetaDataContentEvent.Title(playable.title, playable.subtitle),
            imageUrl = playable.imageUrl,
            seriesId = playable.seriesId,
            podcastSeriesId = playable.podcastSeriesId,
            liveProgramIdPlaying = playable.liveProgramId,
            liveProgramTimeStamp = playable.liveProgramTimeStamp,
            channelSelector = playable.mediaId.takeIf { playable.isLive },
            gaProperties = playable.gaProperties,
            nextInQueueMetaData = nextInQueue(playable),
        )
        // An unknown duration is passed as 0 to analytics but as -1 to the session metadata.
        mediaPlaybackGaEventListener.onNewPlayback(playable.gaProperties, playable.isLive, playable.durationMs ?: 0L, playable.title)
        mediaSession.setMetadata(MediaSessionMetadata.of(playable, playable.durationMs ?: -1L))
        mediaSession.isActive = true
        // Channels are stored with position 0; on-demand items with the start chosen above, so a
        // restore resumes there.
        currentPlayingService.storeCurrentPlaying(playable.mediaId, if (playable.isLive) 0L else start)
        if (playWhenReady) context.startService(Intent(context, PlayerService::class.java))
        // Publishes play state at once; the tick loop then keeps it current.
        updatePlayState()
        startTicking()
    }

    /**
     * The true flag lets ExoPlayer manage audio focus for speech content, and becoming-noisy
     * handling pauses when audio output is unplugged.
     */
    private fun createPlayer(): ExoPlayer =
        ExoPlayer.Builder(context)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(),
                true,
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
            .apply { addListener(PlayerListener()) }

    private inner class PlayerListener : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // Events while playable is null come from stop() or an item still resolving and are
            // ignored.
            if (playable == null) return
            updatePlayState()
            updatePosition()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Only the change into the ended state calls onEnded, and only for a resolved item.
            if (playbackState == Player.STATE_ENDED && playable != null) onEnded()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Saves the position whenever sound stops, on pause or buffering, between the ten-tick
            // saves.
            if (!isPlaying) storePosition()
        }

        override fun onPlayerError(error: PlaybackException) {
            Timber.w(error, "Playback of $currentMediaId failed")
            showNothingPlaying()
            // Set after showNothingPlaying, so the session reports an error state rather than the
            // nothing-playing state alone.
            mediaSession.setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_ERROR, 0L, 0f)
                    .setActions(SESSION_ACTIONS)
                    .build()
            )
        }
    }

    private fun onEnded() {
        val ended = playable ?: return
        // A finished on-demand item clears the stored current-playing entry; channels leave
        // theirs.
        if (!ended.isLive) currentPlayingService.clearCurrentPlaying(false)
        // Asked before choosing the next item, so a sleep timer tied to the episode stops playback
        // here even when something would follow.
        val sleep = sleepTimer.onEpisodeEnded()
        val next = nextToPlay()
        // With no playlist, an empty queue and no next media, next is null and the state becomes
        // finished.
        if (next == null || sleep) {
            mutablePlayState.value = PlayStateFinishedEvent
            return
        }
        mutablePlayState.value = CheckingForNextToPlayPlayingState
        // Inside a playlist the next item keeps it; otherwise next came from the queue or the
        // episode, so the playlist is dropped before loading it.
        if (playlistIndex < playlistItems.lastIndex) playPlaylistItem(playlistIndex + 1) else { clearPlaylist(); load(next, null, playWhenReady = true) }
    }

    /**
     * What plays when the current media ends: the next playlist item, or, when the user plays next
     * automatically, the first episode in the queue, else the next episode when autoplay is on.
     */
    private fun nextToPlay(): String? =
        if (playlistIndex < playlistItems.lastIndex) { // after the playlist's last item, as after any other
            playlistItems[playlistIndex + 1].mediaId
        } else if (!settingsRepository.getPlayNextAutomaticallyFlow().value) {
            // Without the play-next-automatically setting, nothing follows a playlist's end or a
            // single item, whatever autoPlayEnabled is.
            null
        } else {
            // Skips a queue entry for the media now playing, so queue [x, y] while x plays gives
            // y.
            myQueueRepository.queue.value.firstOrNull { it.mediaId != playable?.mediaId }?.mediaId
                ?: playable?.nextMediaId?.takeIf { autoPlayEnabled && playable?.isLive == false }
        }

    private fun nextInQueue(playable: Playable?): NextInQueueMetaData? =
        if (playlistIndex < playlistItems.lastIndex) {
            playlistItems[playlistIndex + 1].let { next ->
                val image = (playlistItems.getOrNull(playlistIndex) as? PlaylistMedia.NewsAtomTail)?.playNextImageUrl
                NextInQueueMetaData(next.mediaId, image.orEmpty())
            }
        } else {
            // Outside a playlist only the playable's own next media is offered, with no image; the
            // queue is not consulted here.
            playable?.nextMediaId?.let { NextInQueueMetaData(it, "") }
        }

    private fun startTicking() {
        // Replaces any earlier loop, so only one runs at a time.
        tickJob?.cancel()
        tickJob = scope.launch {
            var ticks = 0
            while (isActive) {
                updatePlayState()
                updatePosition()
                updateUpNext()
                // With TICK_MS 1_000 and STORE_EVERY_TICKS 10, a playing item is saved about every
                // ten seconds; ticks still count while paused.
                if (++ticks % STORE_EVERY_TICKS == 0 && exoPlayer?.isPlaying == true) storePosition()
                delay(TICK_MS)
            }
        }
    }

    private fun updatePlayState() {
        val player = exoPlayer ?: return
        val mediaId = currentMediaId ?: return
        // An ended item keeps the finished or checking state set by onEnded instead of being
        // overwritten.
        if (player.playbackState == Player.STATE_ENDED) return
        // Idle with playWhenReady counts as buffering, so a requested but not yet loading item
        // shows as buffering rather than paused.
        val buffering = player.playbackState == Player.STATE_BUFFERING ||
            (player.playbackState == Player.STATE_IDLE && player.playWhenReady)
        // isPlaying here is playWhenReady, the requested state; the session state below uses
        // player.isPlaying to tell actual sound.
        mutablePlayState.value = PlayStateActiveEvent(mediaId, isPlaying = player.playWhenReady, isBuffering = buffering)
        val state = when {
            player.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            buffering -> PlaybackStateCompat.STATE_BUFFERING
            else -> PlaybackStateCompat.STATE_PAUSED
        }
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(state, player.currentPosition, player.playbackParameters.speed)
                .setActions(SESSION_ACTIONS)
                .build()
        )
    }

    private fun updatePosition() {
        val current = playable ?: return
        val player = exoPlayer ?: return
        mutablePosition.value = if (current.isLive) {
            val buffer = current.liveBufferMs ?: 0L
            // Converts stream position to an offset in the buffer: at the edge it equals the
            // buffer, one buffer back it is 0; a buffer of 3_600_000 and 15 s behind the edge give
            // 3_585_000.
            val position = (player.currentPosition - (liveEdge() - buffer)).coerceIn(0L, buffer)
            LivePositionEvent(
                position = position,
                liveBufferDuration = buffer,
                positionTimeLag = 0L, // how far the live edge lags behind the clock: liveEdge() follows the clock
                durationTimeLag = 0L,
                totalBufferedDuration = player.totalBufferedDuration,
            )
        } else {
            // Every on-demand update, from ticks or player events, passes the remaining time to
            // the sleep timer.
            OnDemandPositionEvent(
                mediaId = current.mediaId,
                position = player.currentPosition,
                duration = duration(),
                totalBufferedDuration = player.totalBufferedDuration,
                eventCreationTimeMs = System.currentTimeMillis(),
            ).also { sleepTimer.onEpisodeRemaining(it.remainingDuration) }
        }
    }

    private fun updateUpNext() {
        val next = nextToPlay()
        val position = mutablePosition.value as? OnDemandPositionEvent
        mutableUpNext.value = when {
            next == null -> NoUpNextEvent
            // Counts down only for on-demand media with a known duration and at most 10_000 ms
            // left; channel positions are never OnDemandPositionEvent, so they never count down.
            position != null && position.duration > 0 && position.remainingDuration <= UP_NEXT_COUNTDOWN_MS ->
                UpNextItemCountdownEvent(next, position.remainingDuration)

            else -> UpNextItemEvent(next)
        }
    }

    private fun storePosition() {
        val current = playable ?: return
        val player = exoPlayer ?: return
        // Channels and ended items are skipped, so the end position cannot overwrite the entry
        // onEnded clears.
        if (!current.isLive && player.playbackState != Player.STATE_ENDED) {
            currentPlayingService.storeCurrentPlaying(current.mediaId, player.currentPosition)
        }
    }

    /** The stream position of the live edge of the playing channel. */
    private fun liveEdge(): Long = System.currentTimeMillis() - liveStreamStart

    /**
     * Prefers the player's duration once known, else the playable's, else 0, in which case
     * on-demand seeks clamp to 0.
     */
    private fun duration(): Long =
        exoPlayer?.duration?.takeIf { it != C.TIME_UNSET } ?: playable?.durationMs ?: 0L

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {
            // Resumes only when not already set to play, so a repeated play command cannot pause
            // through togglePlayPause.
            currentMediaId?.let { if (exoPlayer?.playWhenReady != true) togglePlayPause(it) }
        }

        override fun onPause() {
            // Pauses without storing here; onIsPlayingChanged saves the position when sound stops.
            exoPlayer?.pause()
        }

        override fun onSeekTo(pos: Long) = seek(pos)
        override fun onFastForward() = fastForward()
        override fun onRewind() = rewind()
        override fun onSkipToNext() = skipToNext()
        override fun onSkipToPrevious() = skipToPrevious()
    }

    private companion object {
        /**
         * Both skip directions move 15 s.
         */
        const val SKIP_MS = 15_000L
        const val TICK_MS = 1_000L
        const val STORE_EVERY_TICKS = 10
        const val UP_NEXT_COUNTDOWN_MS = 10_000L
        /**
         * The same actions are advertised in every state this class sets on the session, the error
         * state included.
         */
        const val SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or
            PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
    }
}
