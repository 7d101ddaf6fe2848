package no.renrolor.radio.feature.program.v2.mapper

import no.renrolor.radio.feature.program.ProgramNavigationArguments
import no.renrolor.radio.feature.program.v2.model.Contributor
import no.renrolor.radio.feature.program.v2.model.LiveChannelState
import no.renrolor.radio.feature.program.v2.model.ProgramAvailability
import no.renrolor.radio.feature.program.v2.model.ProgramCategory
import no.renrolor.radio.feature.program.v2.model.ProgramDownloadState
import no.renrolor.radio.feature.program.v2.model.ProgramPlayState
import no.renrolor.radio.feature.program.v2.model.ProgramScreenUi
import no.renrolor.radio.feature.program.v2.model.ProgramSeries
import no.renrolor.radio.feature.program.v2.model.ProgramShare
import no.renrolor.radio.feature.program.v2.model.ProgramType
import no.renrolor.radio.feature.program.v2.model.Recommendations
import no.renrolor.radio.feature.program.v2.model.RecommendationsPlug
import no.renrolor.radio.feature.program.v2.model.TimestampItem
import no.renrolor.radio.feature.program.v2.model.TimestampType
import no.renrolor.radio.feature.program.v2.model.Timestamps
import no.renrolor.radio.library.navigation.BaseProgramNavigation
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigateShare
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.PlayableNavigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.navigation.SingleProgramMenuNavigation
import no.renrolor.radio.library.navigation.SubmissionNavigation
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateEvent
import no.renrolor.radio.library.playerinterface.models.PositionEvent
import no.renrolor.radio.library.repositories.channels.models.LiveChannelDto
import no.renrolor.radio.library.repositories.offlinecontent.db.DownloadState
import no.renrolor.radio.library.repositories.offlinecontent.db.OfflineContentDb
import no.renrolor.radio.library.repositories.program.model.ProgramWrapperDto
import no.renrolor.radio.library.repositories.progress.ProgressDto
import no.renrolor.radio.library.repositories.recommendations.RecommendationsDto
import no.renrolor.radio.library.repositories.series.model.AvailabilityStatusDto
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

/** Builds the programme page from the catalog's programme, then applies what is fetched or observed after it. */
internal object ProgramMapper {

    /**
     * Maps the catalog programme to an Episode page. The play button starts paused with no
     * progress, then applyPlayState sets it from the current player state, with no position yet.
     */
    fun mapProgram(
        arguments: ProgramNavigationArguments,
        program: ProgramWrapperDto,
        playerState: PlayStateEvent,
        seriesNavigation: BaseProgramNavigation?,
    ): ProgramScreenUi {
        val title = program.titles.title
        // The argument takes precedence: a programme opened as a podcast episode is a
        // PodcastEpisode even when it has a series link.
        val type = when {
            arguments is ProgramNavigationArguments.PodcastEpisodeArgument -> ProgramType.PodcastEpisode
            program.links.series != null -> ProgramType.Episode
            else -> ProgramType.SingleProgram
        }
        val availability = when (program.availability.status) {
            AvailabilityStatusDto.Available -> ProgramAvailability.Available
            AvailabilityStatusDto.Expired -> ProgramAvailability.Expired
            // An upcoming programme shows its label, or an empty text when the label is missing.
            AvailabilityStatusDto.Coming -> ProgramAvailability.Upcoming(program.availability.label.orEmpty())
        }
        val shareLink = program.links.share?.href
        // Both argument kinds carry the link the episode menu uses.
        val link = when (arguments) {
            is ProgramNavigationArguments.ProgramArgument -> arguments.halLink
            is ProgramNavigationArguments.PodcastEpisodeArgument -> arguments.halLink
        }
        return ProgramScreenUi.Episode(
            mediaId = program.id,
            episodeTitle = title,
            description = program.titles.subtitle.orEmpty(),
            image = program.image.map { ImageLoader.Image(it.url, it.width) },
            series = program.links.series?.let { series ->
                seriesNavigation?.let { ProgramSeries(series.title.orEmpty(), series.name, it) }
            },
            programType = type,
            durationText = program.duration?.standardMinutes?.let { "$it min" }.orEmpty(),
            publishDate = program.date,
            category = program.category?.let { ProgramCategory(it.title, NavigationUtil.createCategoryById(it.id, it.title)) },
            contributors = program.contributors.map { Contributor(it.role, it.name) },
            timestamps = Timestamps(program.indexPoints.orEmpty().map { point ->
                val seconds = point.startPoint.standardSeconds
                // For example, 3725 s gives "1:02:05", and 125 s gives "0:02:05", which becomes
                // "2:05". Only a leading "0:" is removed, so 36000 s stays "10:00:00". The share
                // link appends the offset, as "<share>?t=125".
                TimestampItem(
                    startTime = seconds,
                    startTimeText = "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60).removePrefix("0:"),
                    title = point.title,
                    share = shareLink?.let { ProgramShare.Link("$it?t=$seconds", point.title) } ?: ProgramShare.NoShare,
                    timestampType = if (point.isMusic) TimestampType.Music else TimestampType.IndexPoint,
                )
            }),
            share = shareLink?.let { ProgramShare.Link(it, title) } ?: ProgramShare.NoShare,
            shareNavigation = shareLink?.let { NavigateShare(it, title) },
            menuNavigation = EpisodeMenuNavigation(
                episodeLink = link,
                referrer = MenuNavigation.Referrer.EpisodePage,
                episodeType = when (type) {
                    // The mapping is exhaustive, so a new ProgramType fails to compile here until
                    // it is mapped.
                    ProgramType.PodcastEpisode -> EpisodeType.Podcast
                    ProgramType.Episode -> EpisodeType.Series
                    ProgramType.SingleProgram -> EpisodeType.None
                },
                seriesTitle = program.links.series?.title.orEmpty(),
                episodeTitle = title,
            ),
            playState = ProgramPlayState(
                state = PlayButtonStateUI.PlayPausedUI,
                playableNavigation = PlayableToggleNavigation(program.id, title),
                availability = availability,
                fromStartPlayableNavigation = null,
            ),
            liveChannelState = LiveChannelState.NotLive,
            downloadState = if (type == ProgramType.PodcastEpisode && availability == ProgramAvailability.Available) {
                // Only an available podcast episode can be downloaded. applyDownloadState never
                // changes NotAvailable, so this choice holds for the page.
                ProgramDownloadState.Available
            } else {
                ProgramDownloadState.NotAvailable
            },
        ).let { applyPlayState(it, playerState, null) }
    }

    /**
     * Plugs with no podcast, series or program link are dropped. A non-Episode state is returned
     * unchanged.
     */
    fun applyRecommendations(state: ProgramScreenUi, recommendations: RecommendationsDto) = state.onEpisode { episode ->
        episode.copy(recommendations = Recommendations(recommendations.recommendations.mapNotNull { plug ->
            val image = plug.squareImage.map { ImageLoader.Image(it.url, it.width) }
            // The podcast link is preferred over the series link. It feeds the series menu of
            // podcast and series plugs.
            val seriesLink = plug.links.podcast ?: plug.links.series
            // The order matters: a plug with several links navigates as a podcast first, then as a
            // series, then as a single programme.
            val (navigation, menuNavigation) = when {
                plug.links.podcast != null -> NavigationUtil.createPodCast(plug.links.podcast.href) to null
                plug.links.series != null -> NavigationUtil.createSeries(plug.links.series.href) to null
                plug.links.program != null -> NavigationUtil.createSingleProgram(plug.links.program.href) to
                    SingleProgramMenuNavigation(plug.links.program.href, MenuNavigation.Referrer.EpisodePage, image.firstOrNull()?.url)
                else -> return@mapNotNull null
            }
            // The menu navigation is null only for podcast and series plugs, where seriesLink is
            // set, so the !! below holds.
            RecommendationsPlug(
                squareImage = image,
                title = plug.title,
                navigation = navigation,
                menuNavigation = menuNavigation ?: SeriesMenuNavigation(
                    seriesLink = seriesLink!!.href,
                    referrer = MenuNavigation.Referrer.EpisodePage,
                    squareImage = image.firstOrNull()?.url,
                    seriesTitle = plug.title,
                ),
                impressionablePlug = null,
            )
        }))
    }

    /** Where the user left off: the play button continues from there, and a button plays from the start. */
    fun applyProgress(state: ProgramScreenUi, progress: ProgressDto) = state.onEpisode { episode ->
        val position = progress.position.millis.takeIf { !progress.finished && it > 0 } ?: return@onEpisode episode
        // This is reached only with a positive position on an unfinished programme. Otherwise the
        // episode is returned as it was. A percentage already set by the player wins over the
        // stored one.
        episode.copy(
            playState = episode.playState.copy(
                playableNavigation = PlayableToggleNavigation(episode.mediaId, episode.episodeTitle, position),
                fromStartPlayableNavigation = PlayableNavigation(episode.mediaId, forceStartPosition = 0),
                initialStartTime = position,
                progressPercentage = episode.playState.progressPercentage ?: progress.percentage,
            )
        )
    }

    /**
     * The submission title falls back to the episode title when no series row is shown.
     */
    fun applySubmission(state: ProgramScreenUi, seriesId: String, submissionEnabled: Boolean) = state.onEpisode { episode ->
        episode.copy(submissionNavigation = if (submissionEnabled) SubmissionNavigation(seriesId, episode.series?.seriesTitle ?: episode.episodeTitle) else null)
    }

    /** The channel that has the programme on air now, if any, plays it live. */
    fun applyLiveState(state: ProgramScreenUi, channels: List<LiveChannelDto>?) = state.onEpisode { episode ->
        val channel = channels?.firstOrNull { it.entry?.programId == episode.mediaId }
        // The first channel whose current entry is this programme is used. A null list or no match
        // gives NotLive, which also clears an earlier Live.
        episode.copy(liveChannelState = channel?.let { LiveChannelState.Live(PlayableToggleNavigation(it.id, it.title)) } ?: LiveChannelState.NotLive)
    }

    /** The play button follows the player when it has this programme, or its live channel, loaded. */
    fun applyPlayState(mapped: ProgramScreenUi, playState: PlayStateEvent, playPosition: PositionEvent?) = mapped.onEpisode { episode ->
        val liveId = ((episode.liveChannelState as? LiveChannelState.Live)?.playableNavigation as? PlayableToggleNavigation)?.id
        // The player counts only when it has this programme or its live channel loaded. Any other
        // media shows the button paused.
        val active = (playState as? PlayStateActiveEvent)?.takeIf { it.mediaId == episode.mediaId || it.mediaId == liveId }
        // Buffering is checked before playing, so a buffering player shows the buffering state.
        val buttonState = when {
            active == null -> PlayButtonStateUI.PlayPausedUI
            active.isBuffering -> PlayButtonStateUI.PlayBufferingUI
            active.isPlaying -> PlayButtonStateUI.PlayPlayingUI
            else -> PlayButtonStateUI.PlayPausedUI
        }
        // Only on-demand positions of this programme move the progress. Live positions and other
        // media keep the previous percentage.
        val position = (playPosition as? OnDemandPositionEvent)?.takeIf { it.mediaId == episode.mediaId }
        // hasPlayed never resets once true. Playing the live channel does not set it.
        episode.copy(
            playState = episode.playState.copy(
                state = buttonState,
                hasPlayed = episode.playState.hasPlayed || active?.mediaId == episode.mediaId,
                progressPercentage = position?.progressPercentage ?: episode.playState.progressPercentage,
            )
        )
    }

    /** A downloadable episode shows its download's state; without one it can be downloaded. */
    fun applyDownloadState(state: ProgramScreenUi, download: OfflineContentDb?) = state.onEpisode { episode ->
        if (episode.downloadState == ProgramDownloadState.NotAvailable) return@onEpisode episode
        episode.copy(
            downloadState = when (download?.downloadState) {
                // With no download record, the episode can be downloaded.
                null -> ProgramDownloadState.Available
                DownloadState.Queued -> ProgramDownloadState.Queued
                DownloadState.Downloading -> ProgramDownloadState.CurrentlyDownloading(download.percentDownloaded)
                DownloadState.Downloaded -> ProgramDownloadState.Downloaded
                DownloadState.Paused -> ProgramDownloadState.Paused
                DownloadState.Error -> ProgramDownloadState.Error
                DownloadState.WaitingForUnmetered -> ProgramDownloadState.WaitingForUnMeteredNetwork
                DownloadState.WaitingForNetwork -> ProgramDownloadState.WaitingForNetwork
            }
        )
    }

    /**
     * Each apply step changes only an Episode page; any other page state passes through untouched.
     */
    private fun ProgramScreenUi.onEpisode(change: (ProgramScreenUi.Episode) -> ProgramScreenUi.Episode): ProgramScreenUi =
        (this as? ProgramScreenUi.Episode)?.let(change) ?: this
}
