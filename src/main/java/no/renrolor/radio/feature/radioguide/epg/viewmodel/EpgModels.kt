package no.renrolor.radio.feature.radioguide.epg.viewmodel

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PollIndicator
import no.renrolor.radio.library.navigation.EpisodeNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.PlayableLiveDateTimeNavigation
import no.renrolor.radio.library.navigation.PlayableNavigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.SeriesNavigation
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

/** A channel's day of programmes, or why there is none. */
sealed class EpgResponse

data object EpgResponseLoading : EpgResponse()

data object EpgResponseEmpty : EpgResponse()

data object EpgResponseNoNetwork : EpgResponse()

data object EpgResponseFailed : EpgResponse()

/** The rows of [channelName]'s day; the list scrolls to [scrollTo] when set. */
data class EpgSuccess(
    val scrollTo: ScrollTo?,
    val channelId: String,
    val channelName: String,
    val entries: List<EpgEntry>,
) : EpgResponse()

/**
 * position is an index into EpgSuccess.entries.
 */
data class ScrollTo(val position: Int, val animate: Boolean)

data class ChannelHeaderUi(val channelId: String)

enum class EpgItemViewState {
    Collapsed,
    Expanded,
    Header,
}

/** A row of the guide. */
sealed class EpgEntry {
    /**
     * This is the stable identity the adapter uses to match rows between lists.
     */
    abstract val adapterId: String
    abstract val viewState: EpgItemViewState
}

/** The title of a programme made of parts (its parts follow as sub-entries). */
data class EpgHeader(val title: String, val timeText: String) : EpgEntry() {
    /**
     * The id is derived from the title, so header titles must differ within one list.
     */
    override val adapterId: String get() = "header_$title"
    override val viewState: EpgItemViewState get() = EpgItemViewState.Header
}

/** A programme: [isOndemandPlayable] once it has left the live buffer. */
data class EpgItemEntry(
    override val adapterId: String,
    val programId: String?,
    val title: String,
    val time: String,
    override val viewState: EpgItemViewState,
    val isPlayingLiveNow: Boolean,
    val isOndemandPlayable: Boolean,
    val epgEntryExpanded: EpgEntryExpanded,
    val isSubEntry: Boolean,
) : EpgEntry()

/** What an expanded programme shows and plays. */
data class EpgEntryExpanded(
    val channelId: String,
    val description: String,
    val images: List<ImageLoader.Image>,
    val playFromTime: StartPosition?,
    val isInTheFuture: Boolean,
    val seriesId: String?,
    val programId: String?,
    val bufferFromStartNavigation: PlayableLiveDateTimeNavigation,
    val bufferNowNavigation: PlayableLiveDateTimeNavigation,
    val togglePlayPauseNavigation: PlayableToggleNavigation,
    val onDemandNavigation: PlayableNavigation?,
    val seriesNavigation: SeriesNavigation?,
    val episodeNavigation: EpisodeNavigation?,
    val pollIndicator: PollIndicator,
    val menuNavigation: MenuNavigation?,
    val playState: PlayState,
)

data class PlayState(val playButtonStateUI: PlayButtonStateUI) {
    /**
     * Buffering and paused both count as not playing.
     */
    val isPlaying: Boolean get() = playButtonStateUI == PlayButtonStateUI.PlayPlayingUI
}

/** Where "listen from" starts: the programme's start, or the start of the buffer ([value], a time). */
sealed class StartPosition {
    data object ProgramStart : StartPosition()
    /**
     * The start of the buffer, as a time text.
     */
    data class From(val value: String) : StartPosition()
}
