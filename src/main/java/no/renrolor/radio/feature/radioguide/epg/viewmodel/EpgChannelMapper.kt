/*
 * Turns one channel's guide data into a flat list of radio guide rows, and later rewrites that
 * list when the play state or the expanded row changes. mapTo reads only the first channel DTO and
 * builds rows through mapEpgEntryList and mapEpgEntry; each row's live status, listenability,
 * start position, poll indicator, navigation targets and initial play button come from the system
 * clock, the live buffer length and the player events passed in. mapTo then marks which row starts
 * expanded and picks a scroll target. updatePlayState, mapExpandCollapse and collapseAll copy an
 * existing EpgSuccess and keep every clock-derived field as mapTo computed it.
 */
package no.renrolor.radio.feature.radioguide.epg.viewmodel

import java.util.Date

import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.PlayableLiveDateTimeNavigation
import no.renrolor.radio.library.navigation.PlayerPreference
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PollIndicator
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateEvent
import no.renrolor.radio.library.repositories.channels.models.LiveChannelEpgDto as ChannelEpgDataDto
import no.renrolor.radio.library.repositories.channels.models.LiveChannelEpgDto.EpgEntryDto
import no.renrolor.radio.library.repositories.poll.LiveAllPollsDto
import no.renrolor.radio.library.repositories.poll.LivePollDto
import no.renrolor.radio.library.repositories.poll.LivePollsDto
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Holds no state: every function reads only its arguments and, for time checks, the current clock.
 */
internal object EpgChannelMapper {

    /**
     * The list must be non-empty. A live row expands when programIdToExpand is its programId or
     * the literal "current"; otherwise a row whose programId matches expands even if not live. A
     * null programIdToExpand expands nothing but still scrolls toward the live row.
     */
    fun mapTo(
        channelEpgDtoList: List<ChannelEpgDataDto>,
        liveBufferDuration: Long,
        programIdToExpand: String?,
        polls: LiveAllPollsDto?,
        playState: PlayStateEvent,
        playerMetadata: MetaDataEvent,
    ): EpgSuccess {
        // first() throws on an empty list, and any further channels in the list are ignored.
        val channelEpg: ChannelEpgDataDto = channelEpgDtoList.first()
        val entries = mapEpgEntryList(channelEpgDtoList, polls, liveBufferDuration, playState, playerMetadata)

        // Example: programIdToExpand "current" and one row live now gives true, so that live row
        // is expanded.
        val programIdMatchLiveNow = entries.any {
            it is EpgItemEntry
                    && it.isPlayingLiveNow
                    && (it.programId == programIdToExpand || programIdToExpand == "current")
        }

        val entriesWithExpanded = entries.map {
            when {
                // Every live row is expanded here, not just the first one, if more than one row
                // passes the live check.
                it is EpgItemEntry && programIdMatchLiveNow && it.isPlayingLiveNow -> it.copy(viewState = EpgItemViewState.Expanded)
                // Reached only when no live row matched, so a past or future program can open
                // expanded.
                it is EpgItemEntry && !programIdMatchLiveNow && programIdToExpand != null && it.programId == programIdToExpand -> it.copy(viewState = EpgItemViewState.Expanded)
                else -> it
            }
        }

        // Requiring a non-null id keeps a row from counting as an initial expansion when the
        // caller asked for none.
        val hasInitialExpanded = programIdToExpand != null && entriesWithExpanded.any {
            it is EpgItemEntry && it.viewState == EpgItemViewState.Expanded
        }

        // Without an expanded row this falls back to the first live row, and to -1 when nothing is
        // live.
        val indexToExpand = when {
            hasInitialExpanded -> entriesWithExpanded.indexOfFirst { it is EpgItemEntry && it.viewState == EpgItemViewState.Expanded }
            else -> entriesWithExpanded.indexOfFirst { it is EpgItemEntry && it.isPlayingLiveNow }
        }

        // Scrolls to the row above the target so it stays in view: index 5 gives ScrollTo(4),
        // while index 0, 1 or -1 gives no scroll. Only a scroll to an expanded row is animated.
        val scrollTo = (indexToExpand - 1)
            .takeIf { it > 0 }
            ?.let { ScrollTo(it, animate = hasInitialExpanded) }

        return EpgSuccess(
            scrollTo = scrollTo,
            channelId = channelEpg.channel.id,
            channelName = channelEpg.channel.title,
            entries = entriesWithExpanded
        )
    }

    /**
     * A DTO with sub entries becomes a header row followed by its sub entries marked isSubEntry,
     * and the parent gets no item row of its own. Otherwise the DTO becomes one item row. DTO
     * order is kept.
     */
    private fun mapEpgEntryList(
        channelEpgDtoList: List<ChannelEpgDataDto>,
        liveAllPollsDto: LiveAllPollsDto?,
        liveBufferDuration: Long,
        playState: PlayStateEvent,
        playerMetadata: MetaDataEvent,
    ): List<EpgEntry> {
        // Formats times as 24-hour HH:mm, and the same formatter is reused for every row's time
        // text.
        val timeFormatter = DateTimeFormat.forPattern("HH:mm")
        val channel = channelEpgDtoList.first().channel

        return channelEpgDtoList.first().entries.map { epgEntryDto ->
            val subEntries = epgEntryDto.epgEntries

            // A null list and an empty list are handled the same way.
            if (subEntries.isNullOrEmpty()) {
                listOf(
                    mapEpgEntry(timeFormatter, epgEntryDto, channel.id, isSubEntry = false, liveAllPollsDto, liveBufferDuration, playState, playerMetadata)
                )
            } else {
                listOf(
                    EpgHeader(title = epgEntryDto.title, timeText = timeFormatter.print(epgEntryDto.plannedStart))
                ) + subEntries.map {
                    mapEpgEntry(timeFormatter, it, channel.id, isSubEntry = true, liveAllPollsDto, liveBufferDuration, playState, playerMetadata)
                }
            }
        }.flatten()
    }

    /**
     * Builds one item row, always collapsed. Live status needs both the planned window to contain
     * now and the actual window to overlap the buffer; a finished row counts as listenable only
     * once it ended before the buffer began.
     */
    private fun mapEpgEntry(
        dateFormatter: DateTimeFormatter,
        entryDto: EpgEntryDto,
        channelId: String,
        isSubEntry: Boolean,
        liveAllPollsDto: LiveAllPollsDto?,
        liveBufferDuration: Long,
        playState: PlayStateEvent,
        playerMetadata: MetaDataEvent,
    ): EpgItemEntry {

        // Used as the list adapter id, e.g. "14:00News"; two rows with the same start time and
        // title get the same id.
        val startTime = "${dateFormatter.print(entryDto.plannedStart)}${entryDto.title}"
        val seriesId = entryDto.seriesId
        // Polls belong to the series or podcast the entry is part of
        val livePollsDto = if (seriesId != null) {
            // Takes the first poll whose seriesId or podcastId equals the entry's seriesId;
            // entries without a seriesId get no polls.
            liveAllPollsDto?.polls?.firstOrNull { it.seriesId == seriesId || it.podcastId == seriesId }?.embedded
        } else {
            null
        }
        // isPlayingLiveNow uses plannedStart while isInBuffer uses actualStart, so both times feed
        // the live decision.
        val isLive = isPlayingLiveNow(entryDto.plannedStart, entryDto.duration) && isInBuffer(entryDto, liveBufferDuration)
        val isListenable = isBeforeBuffer(entryDto, liveBufferDuration)
        // Finished programs outside the live buffer toggle the program itself, everything else the channel
        val toggleId = entryDto.programId?.takeIf { !isLive && isListenable } ?: channelId
        return EpgItemEntry(
            adapterId = startTime,
            programId = entryDto.programId,
            title = entryDto.title,
            time = dateFormatter.print(entryDto.plannedStart),
            viewState = EpgItemViewState.Collapsed,
            isPlayingLiveNow = isLive,
            isOndemandPlayable = isListenable,
            epgEntryExpanded = EpgEntryExpanded(
                channelId = channelId,
                description = entryDto.description ?: "",
                images = entryDto.image?.webImages?.map {
                    // The width given to the loader is the image's pixelWidth.
                    ImageLoader.Image(url = it.imageUrl, width = it.pixelWidth)
                }.orEmpty(),
                playFromTime = getPlayTime(entryDto, dateFormatter, liveBufferDuration),
                isInTheFuture = entryDto.plannedStart.isAfterNow,
                seriesId = entryDto.seriesId,
                programId = entryDto.programId,
                bufferFromStartNavigation = PlayableLiveDateTimeNavigation(
                    channelId = channelId,
                    atDateTime = entryDto.plannedStart.toDate()
                ),
                bufferNowNavigation = PlayableLiveDateTimeNavigation(
                    channelId = channelId,
                    atDateTime = Date()
                ),
                togglePlayPauseNavigation = NavigationUtil.createPlayableToggle(toggleId, entryDto.title),
                onDemandNavigation = entryDto.programId?.let {
                    // Built for any row with a programId, whether or not it is on-demand
                    // listenable yet.
                    NavigationUtil.createPlayable(id = it, preferredPlayer = PlayerPreference.KeepCurrent)
                },
                seriesNavigation = entryDto.seriesId?.let { NavigationUtil.createSeriesById(it) },
                episodeNavigation = entryDto.seriesId?.let { entrySeriesId ->
                    entryDto.programId?.let { NavigationUtil.createEpisodeById(it, seriesId = entrySeriesId) }
                },
                pollIndicator = mapPollIndicator(
                    livePollsDto = livePollsDto,
                    seriesId = entryDto.seriesId,
                    mediaId = channelId
                ),
                menuNavigation = mapMenuNavigation(entryDto),
                playState = mapInitialPlayState(playState, entryDto.programId ?: channelId, getLiveProgramIdPlayingProgramId(entryDto.programId, playerMetadata, playState)),
            ),
            isSubEntry = isSubEntry
        )
    }

    /**
     * Returns the entry's programId only while playback is active, the metadata is content
     * metadata, and its non-empty live program id equals that programId; otherwise null, so the
     * caller falls back to the player's mediaId.
     */
    private fun getLiveProgramIdPlayingProgramId(programId: String?, playerMetadata: MetaDataEvent, playState: PlayStateEvent): String? {
        return if (playState is PlayStateActiveEvent && playerMetadata is MetaDataContentEvent && playerMetadata.liveProgramIdPlaying.isNotEmpty() && playerMetadata.liveProgramIdPlaying == programId) {
            playerMetadata.liveProgramIdPlaying
        } else {
            null
        }
    }

    /**
     * The player's key is the live program id if given, else mediaId, and it is compared with the
     * row's programId or channel id. Buffering is checked before playing, so a buffering match
     * shows buffering even if isPlaying is also set.
     */
    private fun mapInitialPlayState(playState: PlayStateEvent, channelProgramId: String, liveProgramIdPlaying: String?): PlayState {
        return PlayState(
            when {
                playState is PlayStateActiveEvent && (liveProgramIdPlaying ?: playState.mediaId) == channelProgramId && playState.isBuffering -> PlayButtonStateUI.PlayBufferingUI
                playState is PlayStateActiveEvent && (liveProgramIdPlaying ?: playState.mediaId) == channelProgramId && playState.isPlaying -> PlayButtonStateUI.PlayPlayingUI
                else -> PlayButtonStateUI.PlayPausedUI
            }
        )
    }

    /**
     * Only the play button changes; scrollTo is cleared so that a play state update does not move
     * the list.
     */
    fun updatePlayState(epgSuccess: EpgSuccess, playStateEvent: PlayStateEvent, liveProgramIdPlaying: String?) = epgSuccess
        .copy(
            scrollTo = null,
            entries = epgSuccess.entries.map { entry ->
                when (entry) {
                    is EpgItemEntry -> {
                        // Rows without a programId compare against the channel id, matching how
                        // mapTo keyed them.
                        val entryProgramId = entry.programId ?: epgSuccess.channelId
                        val uiState = updatePlayButtonStateUI(entryProgramId, playStateEvent, liveProgramIdPlaying)
                        val playState = PlayState(uiState)
                        entry.copy(
                            epgEntryExpanded = entry.epgEntryExpanded.copy(
                                playState = playState
                            )
                        )
                    }

                    else -> entry
                }
            }
        )

    private fun updatePlayButtonStateUI(channelProgramId: String, playState: PlayStateEvent, liveProgramIdPlaying: String?): PlayButtonStateUI {
        // An empty or "unknown" id is ignored and mediaId is used instead. Example: live id "p2"
        // and mediaId "ch" means only the row with programId "p2" can show playing, and rows keyed
        // by the channel id show paused.
        val actualLiveProgramIdPlaying = liveProgramIdPlaying?.takeIf { it.isNotEmpty() && it != "unknown" }
        return when {
            playState is PlayStateActiveEvent && (actualLiveProgramIdPlaying ?: playState.mediaId) == channelProgramId && playState.isBuffering -> PlayButtonStateUI.PlayBufferingUI
            playState is PlayStateActiveEvent && (actualLiveProgramIdPlaying ?: playState.mediaId) == channelProgramId && playState.isPlaying -> PlayButtonStateUI.PlayPlayingUI
            else -> PlayButtonStateUI.PlayPausedUI
        }
    }

    /**
     * Both ids give an episode link, only a programId gives a single-program link, and no
     * programId gives no menu. The type is Series when a seriesId exists, else Podcast.
     */
    private fun mapMenuNavigation(entryDto: EpgEntryDto): MenuNavigation? {
        val seriesId = entryDto.seriesId
        val programId = entryDto.programId
        val localHalLink = when {
            seriesId != null && programId != null -> NavigationUtil.createEpisodeById(programId, seriesId).halLink
            programId != null -> NavigationUtil.createSingleProgramById(programId).halLink
            else -> null
        }
        return localHalLink?.let {
            EpisodeMenuNavigation(
                episodeLink = it,
                referrer = MenuNavigation.Referrer.RadioGuide,
                squareImage = entryDto.image?.webImages?.lastOrNull()?.imageUrl ?: "",
                episodeType = if (seriesId != null) {
                    EpisodeType.Series
                } else {
                    EpisodeType.Podcast
                },
            )
        }
    }

    /**
     * A poll is active when activeFrom is strictly before now and activeTo is missing or strictly
     * after now; the first such poll in list order wins.
     */
    private fun findFirstActivePoll(livePollsDto: LivePollsDto?): LivePollDto? = livePollsDto?.activePolls
        ?.filter { poll ->
            val activeFrom = poll.activeFrom.millis
            // A null end means the poll stays active with no end time.
            val activeTo = poll.activeTo?.millis
            val now = System.currentTimeMillis()
            activeFrom < now && (activeTo == null || activeTo > now)
        }
        ?.firstOrNull()

    /**
     * With no active poll, or no polls at all, the result is NoActivePoll; a missing seriesId
     * becomes an empty string in the indicator.
     */
    private fun mapPollIndicator(livePollsDto: LivePollsDto?, seriesId: String?, mediaId: String): PollIndicator = findFirstActivePoll(livePollsDto = livePollsDto)
        ?.let { poll ->
            PollIndicator.ActivePoll(
                seriesId = seriesId.orEmpty(),
                id = poll.channelId,
                message = poll.title,
                mediaId = mediaId,
            )
        }
        ?: PollIndicator.NoActivePoll

    /**
     * Checks whether the program's actual window overlaps the last liveBufferDuration
     * milliseconds. Example: buffer 3,600,000 ms at 12:00 covers 11:00 to 12:00, so a program
     * running 10:30 to 11:15 overlaps it.
     */
    private fun isInBuffer(entryDto: EpgEntryDto, liveBufferDuration: Long): Boolean {
        val now = DateTime.now()
        val liveBufferInterval = Interval(now.minusMillis(liveBufferDuration.toInt()), now)
        // Uses actualStart plus the planned duration, not plannedStart.
        val programInterval = Interval(entryDto.actualStart, entryDto.actualStart.plus(entryDto.duration))
        return liveBufferInterval.overlaps(programInterval)
    }

    /**
     * Example: one-hour buffer at 12:00 begins at 11:00; a program ending at 10:59 gives true, and
     * one ending exactly at 11:00 gives false because the comparison is strict.
     */
    private fun isBeforeBuffer(epgEntryDto: EpgEntryDto, liveBufferDuration: Long): Boolean {
        val now = System.currentTimeMillis()
        val liveBufferBeginning: Long = now - liveBufferDuration
        val epgEndMillis = epgEntryDto.actualStart.plus(epgEntryDto.duration).millis
        return liveBufferBeginning > epgEndMillis
    }

    /**
     * A program that started inside the buffer plays from its start; one that started earlier but
     * still overlaps plays from the buffer's beginning, e.g. now 12:00, buffer one hour, start
     * 10:30 gives From("11:00"); a program outside the buffer gets null.
     */
    private fun getPlayTime(entryDto: EpgEntryDto, dateFormatter: DateTimeFormatter, liveBufferDuration: Long): StartPosition? {
        val now = System.currentTimeMillis()
        val liveBufferBeginning: Long = now - liveBufferDuration
        val isProgramInBuffer = isInBuffer(entryDto, liveBufferDuration)
        val epgStartMillis = entryDto.actualStart.millis

        return when {
            isProgramInBuffer && epgStartMillis > liveBufferBeginning -> StartPosition.ProgramStart
            isProgramInBuffer -> StartPosition.From(dateFormatter.print(liveBufferBeginning))
            else -> null
        }
    }

    /**
     * Works as a toggle: any expanded row collapses first, so passing the row that is already
     * expanded only collapses it. The target is found by equality with the row as passed in, and
     * the scroll index is not shifted up by one as in mapTo.
     */
    fun mapExpandCollapse(epgSuccess: EpgSuccess, epgEntryToExpandCollapse: EpgEntry): EpgSuccess {
        val list = epgSuccess.entries.map { entry ->
            when {
                entry is EpgItemEntry && entry.viewState == EpgItemViewState.Expanded -> entry.copy(viewState = EpgItemViewState.Collapsed)
                entry is EpgItemEntry && epgEntryToExpandCollapse == entry -> entry.copy(viewState = EpgItemViewState.Expanded)
                else -> entry
            }
        }

        val indexToExpand = list
            .indexOfFirst { it.viewState == EpgItemViewState.Expanded }

        return epgSuccess.copy(
            scrollTo = indexToExpand
                .takeIf { it > 0 }
                ?.let { ScrollTo(it, animate = true) },
            entries = list
        )
    }

    /**
     * Collapses every item row and clears scrollTo; header rows pass through unchanged.
     */
    fun collapseAll(epgSuccess: EpgSuccess) = epgSuccess
        .copy(
            scrollTo = null,
            entries = epgSuccess.entries.map { entry ->
                when (entry) {
                    is EpgItemEntry -> entry.copy(viewState = EpgItemViewState.Collapsed)
                    else -> entry
                }
            }
        )

    /**
     * Both checks are strict, so a program that starts or ends at this exact millisecond does not
     * count as live.
     */
    private fun isPlayingLiveNow(startTime: DateTime, duration: Period): Boolean {
        val endTime = startTime.plus(duration)
        return startTime.isBeforeNow && endTime.isAfterNow
    }
}
