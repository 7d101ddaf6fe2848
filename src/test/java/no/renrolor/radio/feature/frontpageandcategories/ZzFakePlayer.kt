package no.renrolor.radio.feature.frontpageandcategories

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.models.*
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
object FakePlayer : PlayerEvents, PlayerController, PlaylistEvents {
    override val metaDataEvent = MutableStateFlow<MetaDataEvent>(NoMetaDataEvent)
    override val playStateEvent = MutableStateFlow<PlayStateEvent>(PlayStateNone)
    override val positionEvent = MutableStateFlow<PositionEvent>(NoPositionEvent)
    override val speedEvent = MutableStateFlow<SpeedEvent>(SpeedDisableEvent)
    override val sleepTimerEvent = emptyFlow<SleepTimerEvent>()
    override val upNextEvent = emptyFlow<UpNextEvent>()
    override var currentMediaId: String? = null
    override fun getCurrentPercentagePlaying(mediaId: String) = 0
    val calls = mutableListOf<String>()
    override fun play(mediaId: String, timestampSeconds: Long?) { calls += "play $mediaId $timestampSeconds" }
    override fun togglePlayPause(mediaId: String) { calls += "toggle $mediaId" }
    override fun seek(position: Long) {}
    override fun fastForward() {}
    override fun rewind() {}
    override fun setSpeed(speed: Float) {}
    override fun skipToNext() {}
    override fun skipToPrevious() {}
    override fun skipToIndex(index: Int) {}
    override fun setAutoPlayEnabled(enabled: Boolean) {}
    override fun playPlaylist(playlist: Playlist) { calls += "playlist $playlist" }
    override val playlist = emptyFlow<Playlist>()
    override val playlistState = MutableStateFlow<PlaylistEvent>(NoPlaylistEvent)
    override val currentPlayIndex: Int? = null
}


fun zzFake() = loadKoinModules(module { single<PlayerEvents> { FakePlayer }; single<PlayerController> { FakePlayer }; single<PlaylistEvents> { FakePlayer } })
