/*
 * Turns a clicked front-page plug into a playable target by first choosing an episode id from the
 * plug's navigation, then checking that episode's playback metadata. Series and podcast links try
 * the user's highlighted progress episode first and then the first available episode in the
 * catalogue. Umbrella seasons search their own episodes and then the parent series or podcast. If
 * the chosen episode is marked non-playable, the matching live channel id is used instead. Missing
 * data, or a repository error, ends the chain as null, with no retry.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPodcastPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPodcastSeasonPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicSeriesPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LazyPlayablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.PodcastSeriesNavigation
import no.renrolor.radio.library.navigation.SeriesNavigation
import no.renrolor.radio.library.navigation.UmbrellaSeasonNavigation
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.channels.ChannelsRepository
import no.renrolor.radio.library.repositories.playback.PlayBackManifestRepository
import no.renrolor.radio.library.repositories.progress.ProgressRepository
import no.renrolor.radio.library.repositories.series.SeriesRepository
import no.renrolor.radio.library.repositories.series.model.AvailabilityStatusDto
import no.renrolor.radio.library.repositories.series.model.TypeDto

import timber.log.Timber

/**
 * Keeps no state besides the four repositories, so every call makes fresh lookups and nothing is
 * cached between plugs.
 */
class LazyPlayableProvider(
    private val progressRepository: ProgressRepository,
    private val seriesRepository: SeriesRepository,
    private val playbackRepository: PlayBackManifestRepository,
    private val channelsRepository: ChannelsRepository,
) {
    /**
     * Returns null when the plug is of another type or no playable id is found. For the three
     * atomic plug types it also returns null when seriesTitle is null; LazyPlayablePlug's title is
     * passed as is.
     */
    suspend fun fetchLazyPlayableToggleNavigation(plug: ClickablePlug): PlayableToggleNavigation? {
        return when (plug) {
            is AtomicPodcastSeasonPlugUiModel -> getPlayableId(plug)?.let { id -> plug.seriesTitle?.let { PlayableToggleNavigation(id, it) } }
            is AtomicSeriesPlugUiModel -> getPlayableId(plug)?.let { id -> plug.seriesTitle?.let { PlayableToggleNavigation(id, it) } }
            is AtomicPodcastPlugUiModel -> getPlayableId(plug)?.let { id -> plug.seriesTitle?.let { PlayableToggleNavigation(id, it) } }
            is LazyPlayablePlug -> getPlayableId(plug)?.let { id -> PlayableToggleNavigation(id, plug.seriesTitle) }
            else -> null
        }
    }

    /**
     * A failed metadata lookup returns null straight away and does not try the live-channel
     * fallback, which is used only when metadata arrives and reports the episode as non-playable.
     */
    private suspend fun getPlayableId(plug: ClickablePlug): String? {
        val episodeId = when (plug) {
            is AtomicPodcastPlugUiModel -> getEpisodeIdByNavigation(plug.navigation)
            is AtomicSeriesPlugUiModel -> getEpisodeIdByNavigation(plug.navigation)
            is AtomicPodcastSeasonPlugUiModel -> getEpisodeIdByNavigation(plug.navigation)
            is LazyPlayablePlug -> getEpisodeIdByNavigation(plug.navigation)
            else -> null
        } ?: return null

        // Check if episode is playable
        val metaData = playbackRepository.getMetaDataById(episodeId).getOrNull() ?: return null

        // Only the exact string "nonPlayable" leads to a live-channel search; any other
        // playability value keeps the episode id. In that search, the channel whose current
        // entry's programId equals the episode id wins, and if no channel matches the result is
        // null.
        return if (metaData.playability != "nonPlayable") {
            episodeId
        } else {
            // If episode is nonPlayable, get corresponding live channel ID
            channelsRepository.getLiveChannels().getOrNull()?.firstOrNull { channel -> channel.entry?.programId == episodeId }?.id
        }
    }

    /**
     * Only series, podcast-series and umbrella-season navigation can produce an id; any other
     * navigation makes the plug unplayable here.
     */
    private suspend fun getEpisodeIdByNavigation(plugNavigation: Navigation): String? {
        return when (plugNavigation) {
            is SeriesNavigation -> getMyContentEpisodeId(ContentType.Series, plugNavigation.halLink)
            is PodcastSeriesNavigation -> getMyContentEpisodeId(ContentType.Podcast, plugNavigation.halLink)
            is UmbrellaSeasonNavigation -> getFirstEpisodeIdInUmbrellaInSeason(plugNavigation.halLink)
            else -> null
        }
    }

    private suspend fun getMyContentEpisodeId(type: ContentType, seriesLink: String): String? {
        // The highlighted episode from listening progress takes priority, so a started or next
        // episode is chosen before the catalogue's first available one.
        return (getHighlightedEpisodeId(type, seriesLink) ?: getFirstEpisodeId(seriesLink))
            .also { Timber.d("EpisodeId returned: $it") }
    }

    private suspend fun getFirstEpisodeIdInUmbrellaInSeason(seriesLink: String): String? {
        when (val result = seriesRepository.getUmbrellaSeasonByUrl(seriesLink)) {
            is DataResult.Success -> {
                // Takes the first episode in list order whose availability status is Available;
                // unavailable episodes earlier in the list are skipped.
                val firstEpisodeIdInSeason = result.data.embedded.episodes.embedded.episodes
                    .firstOrNull { it.availability.status == AvailabilityStatusDto.Available }
                    ?.episodeId

                Timber.d("Season first episode in list: $firstEpisodeIdInSeason")
                if (firstEpisodeIdInSeason != null) {
                    return firstEpisodeIdInSeason
                }

                // This runs only when the season has no available episode. It follows the season's
                // link to its parent series or podcast and searches there; any other type, or a
                // missing link, gives null.
                return when (result.data.type) {
                    TypeDto.Series -> {
                        result.data.links.series?.href?.let { season ->
                            getFirstEpisodeInSeason(season)
                        }
                    }
                    TypeDto.Podcast -> {
                        result.data.links.podcast?.href?.let { season ->
                            getFirstEpisodeInSeason(season)
                        }
                    }
                    else -> null
                }
            }
            is DataResult.Error -> Timber.d(result.err, "Failed to get first episode id")
        }
        // Reached only after the Error branch, since every path in the Success branch returns.
        return null
    }

    private suspend fun getFirstEpisodeInSeason(episodeLink: String): String? {
        val result = seriesRepository.getSeriesByLink(episodeLink)
        val seriesWrapperDto = result.getOrNull()

        // Picks the first season flagged hasAvailableEpisodes. Its episodes are filtered again
        // below, so the flag alone does not promise a non-null result.
        val seasonLink = seriesWrapperDto?.embedded?.seasons?.firstOrNull { it.hasAvailableEpisodes }?.links?.self?.href ?: return null

        val seasonResult = seriesRepository.getSeasonEpisodesByUrl(seasonLink)
        val seasonEpisodeWrapper = seasonResult.getOrNull()

        return seasonEpisodeWrapper?.embedded?.episodes?.embedded?.episodes?.firstOrNull { it.availability.status == AvailabilityStatusDto.Available }?.episodeId
    }

    private suspend fun getHighlightedEpisodeId(type: ContentType, seriesLink: String): String? {
        // The progress lookup takes the bare id cut from the series URL plus a type string, which
        // is "podcast" for any content type other than Series.
        val id = NavigationUtil.getIdFromUrl(seriesLink)
        val typeString = if (type == ContentType.Series) "series" else "podcast"

        when (val result = progressRepository.getHighLightedEpisodeWithIncompleteEpisodeLink(typeString, id)) {
            is DataResult.Success -> {
                // A Success with no data or no episode link means there is no highlight, and the
                // null lets getMyContentEpisodeId fall through to getFirstEpisodeId.
                return result.data?.episodeLink?.let { NavigationUtil.getIdFromUrl(it) }
            }
            is DataResult.Error -> Timber.d(result.err, "Failed to get highlighted episode id")
        }
        return null
    }

    private suspend fun getFirstEpisodeId(seriesLink: String): String? {
        when (val result = seriesRepository.getSeriesByLink(seriesLink)) {
            is DataResult.Success -> {
                val firstEpisodeIdInList = result.data.embedded.episodes
                    ?.embedded
                    ?.episodes
                    ?.firstOrNull { it.availability.status == AvailabilityStatusDto.Available }
                    ?.episodeId

                // The seasons candidate is computed even when the flat list already has a match,
                // but it is used only when that list yields nothing.
                val firstEpisodeIdInSeasonsList = result.data.embedded.seasons
                    ?.firstOrNull { it.hasAvailableEpisodes }
                    ?.episodes
                    ?.embedded
                    ?.episodes
                    ?.firstOrNull { it.availability.status == AvailabilityStatusDto.Available }
                    ?.episodeId

                Timber.d("Series first episode in list id: $firstEpisodeIdInList")
                if (firstEpisodeIdInList != null) {
                    return firstEpisodeIdInList
                }

                if (firstEpisodeIdInSeasonsList != null) {
                    return firstEpisodeIdInSeasonsList
                }

                // Last resort: fetch the series' episodes link and take its very first episode
                // with no availability check. For example, when neither the embedded list nor any
                // season has an Available episode, the first listed episode is returned even if it
                // cannot be played.
                return result.data.links.episodes
                    ?.href
                    ?.let { seriesRepository.getEpisodesByUrl(it).getOrNull() }
                    ?.embedded?.episodes?.firstOrNull()?.episodeId
            }
            is DataResult.Error -> Timber.d(result.err, "Failed to get first episode id")
        }

        return null
    }
}
