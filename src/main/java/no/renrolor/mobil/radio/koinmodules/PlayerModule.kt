/*
 * Wires the playback side. RadioPlayer is built once and bound under three interfaces, so
 * PlayerController, PlayerEvents and PlaylistEvents all reach the same instance. Around it sit the
 * current-playing service, the playable resolver, the sleep timer, poll events and the player
 * screens' event controllers. The module also provides a Chromecast state flow and the screens'
 * view models, whose constructor arguments Koin fills by type.
 */
package no.renrolor.mobil.radio.koinmodules

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import no.renrolor.radio.feature.player.playerservice.player.RadioPlayer
import no.renrolor.radio.feature.player.playerservice.service.currentplaying.CurrentPlayingServiceImpl
import no.renrolor.radio.feature.player.playerservice.service.playable.PlayableResolver
import no.renrolor.radio.feature.player.playerservice.service.poll.PollEventsImpl
import no.renrolor.radio.feature.player.playerservice.service.sleeptimer.SleepTimer
import no.renrolor.radio.library.analytics.google.happyping.MediaPlaybackGaEventListener
import no.renrolor.radio.library.playerinterface.CurrentPlayingService
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.PollEvents
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.flow.StateFlow
import no.renrolor.radio.feature.playercontroller.ConnectedDeviceListener
import no.renrolor.radio.feature.playercontroller.channelpicker.ChannelPickerFragmentCommander
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.ChannelPickerViewModel
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerViewModel
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlaylistPlayerControllerViewModel
import no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel.LiveMetadataViewModel
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomMetadataViewModel
import no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel.OnDemandMetadataViewModel
import no.renrolor.radio.feature.playercontroller.miniplayer.viewmodel.MiniplayerFragmentViewModel
import no.renrolor.radio.feature.playercontroller.playersheet.PlayerNavigationHandler
import no.renrolor.radio.feature.playercontroller.playersheet.viewmodel.FullscreenPlayerViewModel
import no.renrolor.radio.feature.playercontroller.playlist.PlaylistSheetEventController
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.NewsAtomTimeStampsViewModel
import no.renrolor.radio.feature.playercontroller.stateAsFlow
import no.renrolor.radio.library.playerinterface.models.ChromeCastState
import no.renrolor.radio.style.view.poll.PlayerControllerSeekEventController
import no.renrolor.radio.style.view.poll.PollVisibilityEventController
import no.renrolor.radio.style.view.snackbar.NrkSnackbarService
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.onClose
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.module.dsl.withOptions
import org.koin.dsl.module

/** The player (library.playerinterface over media3), its playback service's parts and the player screens. */
val playerModule = module {
    single<CurrentPlayingService> { CurrentPlayingServiceImpl(androidApplication()) }
    single { PlayableResolver(get(), get()) }
    // The timer gets its own scope on the main dispatcher. The SupervisorJob keeps one failing
    // child from cancelling the others, and immediate runs work at once when already on the main
    // thread.
    single { SleepTimer(CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)) }
    single { MediaPlaybackGaEventListener(get()) }
    // Nine dependencies are resolved by type. onClose releases the player when this Koin
    // definition is closed, for example when Koin stops.
    single { RadioPlayer(androidContext(), get(), get(), get(), get(), get(), get(), get(), get()) } withOptions { onClose { it?.release() } }
    // Binds the interface to the existing single rather than a new RadioPlayer, so there is only
    // one player.
    single<PlayerController> { get<RadioPlayer>() }
    single<PlayerEvents> { get<RadioPlayer>() }
    single<PlaylistEvents> { get<RadioPlayer>() }
    // Not backed by RadioPlayer, unlike the three bindings above; its two dependencies are
    // resolved by type.
    single<PollEvents> { PollEventsImpl(get(), get()) }

    // createdAtStart builds it when Koin starts, before anything asks for it.
    single(createdAtStart = true) { NrkSnackbarService(androidApplication()) }
    // Singles, so every screen that injects one of these controllers gets the same instance.
    single { PlayerControllerSeekEventController() }
    single { PollVisibilityEventController() }
    single { PlaylistSheetEventController() }
    single { ChannelPickerFragmentCommander() }
    single { PlayerNavigationHandler() }
    // The shared CastContext's state, turned into a StateFlow once and given to every injector.
    single<StateFlow<ChromeCastState>> { CastContext.getSharedInstance(androidContext()).stateAsFlow() }
    single { ConnectedDeviceListener(androidContext(), get()) }

    // viewModelOf fills each constructor parameter from this Koin graph and creates an instance
    // per ViewModel owner, not a single.
    viewModelOf(::FullscreenPlayerViewModel)
    viewModelOf(::MiniplayerFragmentViewModel)
    viewModelOf(::PlayerControllerViewModel)
    viewModelOf(::PlaylistPlayerControllerViewModel)
    viewModelOf(::LiveMetadataViewModel)
    viewModelOf(::OnDemandMetadataViewModel)
    viewModelOf(::NewsAtomMetadataViewModel)
    viewModelOf(::NewsAtomTimeStampsViewModel)
    viewModelOf(::ChannelPickerViewModel)
}
