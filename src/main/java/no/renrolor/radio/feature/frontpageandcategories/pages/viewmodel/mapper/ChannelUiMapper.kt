/*
 * Builds the live channel section: each regional channel becomes a top-level plug, and district
 * channels are grouped under the regional channel whose id equals their districtChannel.parent. If
 * the user has a stored district choice in ChannelHistoryRepository, that district replaces its
 * regional channel. The function is suspend because it reads that choice once for each regional
 * channel that has districts. Each plug also gets a poll indicator, found by matching the playing
 * entry's series id against the poll data, and the programme start time formatted as HH:mm.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ChannelSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DistrictChannelInfo
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PollIndicator
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioChannelPlug
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.channelhistory.ChannelHistoryRepository
import no.renrolor.radio.library.repositories.channels.models.EpgEntryNowDto
import no.renrolor.radio.library.repositories.channels.models.LiveChannelDto
import no.renrolor.radio.library.repositories.poll.LiveAllPollsDto
import no.renrolor.radio.library.repositories.poll.LivePollDto
import no.renrolor.radio.library.repositories.poll.LivePollsDto
import no.renrolor.radio.style.ChannelsResourceList
import no.renrolor.radio.style.view.ImageLoader

import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object ChannelUiMapper {
    /**
     * The pattern has no zone field, so parseChannelCurrentlyPlayingProgramDate trims the input
     * before using it.
     */
    private val dateTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")

    suspend fun mapSection(
        liveChannels: List<LiveChannelDto>,
        liveAllPollsDto: LiveAllPollsDto?,
        channelHistoryRepository: ChannelHistoryRepository
    ): ChannelSection {
        // Channels whose type is neither of these two values are dropped entirely.
        val liveChannelDtoList = liveChannels.filter { it.type == "regionalChannel" }
        val districtChannelsDtoList = liveChannels.filter { it.type == "districtChannel" }

        return ChannelSection(
            orderHasChanged = false,
            plugs = liveChannelDtoList.map { channelDto ->
                val districtChannelsForThisChannel =
                    districtChannelsDtoList.filter { it.districtChannel?.parent == channelDto.id }
                val channelResources = ChannelsResourceList.get(liveChannelId = channelDto.id)
                // Show the selected district channel in place of the regional channel, if there is one
                val currentChannelDto = if (districtChannelsForThisChannel.isNotEmpty()) {
                    val selectedDistrictId = channelHistoryRepository.getSelectedDistrictId(channelDto.id)
                    // If there is no stored choice, or it matches none of these districts, the
                    // regional channel is shown instead.
                    districtChannelsForThisChannel.firstOrNull { it.id == selectedDistrictId } ?: channelDto
                } else {
                    channelDto
                }

                val entry = currentChannelDto.entry
                val seriesId = entry?.seriesId
                // Polls are looked up only when both the series id and the poll data exist. The
                // first poll whose seriesId or podcastId equals the series id wins, and its
                // embedded polls are passed on.
                val polls = if (seriesId != null && liveAllPollsDto != null) {
                    liveAllPollsDto.polls?.firstOrNull { poll -> poll.seriesId == seriesId || poll.podcastId == seriesId }?.embedded
                } else null
                // True exactly when a stored district replaced the regional channel.
                val isActiveChannelDistrictChannel = channelDto != currentChannelDto
                createChannelPlug(
                    channelDto = currentChannelDto,
                    channelResources = channelResources,
                    districtChannelsForThisChannel = if (isActiveChannelDistrictChannel) emptyList() else districtChannelsForThisChannel,
                    isDistrictChannel = isActiveChannelDistrictChannel,
                    pollIndicator = mapPollIndicator(polls, seriesId = seriesId, mediaId = currentChannelDto.id)
                )
            }
        )
    }

    private fun createChannelPlug(
        channelDto: LiveChannelDto,
        channelResources: ChannelsResourceList.ChannelResources,
        districtChannelsForThisChannel: List<LiveChannelDto>,
        isDistrictChannel: Boolean,
        pollIndicator: PollIndicator
    ): RadioChannelPlug {
        // districtChannelsInfo is null for an empty list. That null also sets
        // isLiveChannelWithDistrictExtension to false below.
        val districtChannelsInfo = if (districtChannelsForThisChannel.isNotEmpty()) {
            DistrictChannelInfo(
                districtsChannel = districtChannelsForThisChannel.map { createDistrictChannelPlug(it, channelResources) }
            )
        } else {
            null
        }
        return RadioChannelPlug(
            navigation = NavigationUtil.createChannelById(
                channelDto.id,
                isLiveChannelWithDistrictExtension = districtChannelsInfo != null,
                isDistrictChannel = isDistrictChannel
            ),
            description = "",
            title = channelDto.title,
            contentDescription = channelDto.title,
            webImages = mapChannelImage(channelDto),
            backdropImage = null,
            id = channelDto.id,
            playingNowTitle = channelDto.entry?.title ?: channelDto.title,
            channelResourceInfo = RadioChannelPlug.ChannelResourceInfo(
                colorResource = channelResources.colorId,
                logoResource = channelResources.logoLightId
            ),
            districtChannelInfo = districtChannelsInfo,
            isDistrictChannel = isDistrictChannel,
            actualStart = parseChannelCurrentlyPlayingProgramDate(channelDto.entry),
            parentChannelId = channelDto.districtChannel?.parent,
            pollIndicator = pollIndicator
        )
    }

    /**
     * Returns "" when there is no entry or start value, or when parsing fails. For example, a
     * value ending in T14:05:30 plus one trailing character gives "14:05".
     */
    private fun parseChannelCurrentlyPlayingProgramDate(episodeDto: EpgEntryNowDto?): String {
        if (episodeDto?.actualStart == null) return ""
        return try {
            // The last character of actualStart is not part of the parsed pattern
            LocalDateTime.parse(episodeDto.actualStart!!.dropLast(1), dateTimeFormatter).toString(DateTimeFormat.forPattern("HH:mm"))
        } catch (error: UnsupportedOperationException) {
            ""
        } catch (error: IllegalArgumentException) {
            ""
        }
    }

    /**
     * A poll counts as active only if activeFrom is strictly before now and activeTo is strictly
     * after now. A null activeTo is treated as open-ended through Long.MAX_VALUE. Returns the
     * first active poll in list order, or null if the DTO or its activePolls is null.
     */
    private fun findFirstActivePoll(livePollsDto: LivePollsDto?): LivePollDto? {
        val now = System.currentTimeMillis()
        val polls = livePollsDto?.activePolls ?: return null
        return polls.firstNotNullOfOrNull {
            if (it.activeFrom.millis < now && (it.activeTo?.millis ?: Long.MAX_VALUE) > now) {
                return@firstNotNullOfOrNull it
            } else null
        }
    }

    private fun mapPollIndicator(livePollsDto: LivePollsDto?, seriesId: String?, mediaId: String): PollIndicator {
        val activePoll = findFirstActivePoll(livePollsDto)
        return if (activePoll != null) {
            // A missing series id becomes an empty string. mediaId is the displayed channel's id,
            // which is the district's id when one was chosen.
            PollIndicator.ActivePoll(seriesId = seriesId ?: "", id = activePoll.channelId, message = activePoll.title, mediaId = mediaId)
        } else {
            PollIndicator.NoActivePoll
        }
    }

    private fun mapChannelImage(channelDto: LiveChannelDto): List<ImageLoader.Image> {
        // Prefers the playing entry's key art. The channel's own images are used only when that
        // chain is null, so an empty key art list is kept as it is.
        return channelDto.entry?.image?.mainKeyArtImage?.images?.map {
            ImageLoader.Image(url = it.url, width = it.width)
        } ?: channelDto.image.images.map {
            ImageLoader.Image(url = it.url, width = it.width)
        }
    }

    /**
     * District plugs reuse their parent's colour and logo resources. They always carry
     * isDistrictChannel = true, have no nested districts and never show a poll indicator.
     */
    private fun createDistrictChannelPlug(channelDto: LiveChannelDto, channelResources: ChannelsResourceList.ChannelResources): RadioChannelPlug {
        return createChannelPlug(
            channelDto = channelDto,
            channelResources = channelResources,
            districtChannelsForThisChannel = emptyList(),
            isDistrictChannel = true,
            pollIndicator = PollIndicator.NoActivePoll
        )
    }
}
