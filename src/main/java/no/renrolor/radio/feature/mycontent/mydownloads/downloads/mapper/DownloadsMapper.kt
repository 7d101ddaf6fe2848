/*
 * Turns downloaded offline content, grouped by the link of the series it belongs to, into the list
 * of series and season items on the downloads screen. The grouped episodes are matched against
 * stored series and program records to build those items. Umbrella series split into one item per
 * season, and other series become a single item. When more than one item results, a combined item
 * for all episodes is placed first. The metered-download flag is carried from the incoming state
 * into whatever state is produced, and it can also be changed on its own.
 */
package no.renrolor.radio.feature.mycontent.mydownloads.downloads.mapper

import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.DownloadSeriesUi
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.DownloadSize
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.DownloadsUi
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.SeriesDownloadStatus
import no.renrolor.radio.library.navigation.DownloadsSeasonMenuNavigation
import no.renrolor.radio.library.navigation.DownloadsSeriesMenuNavigation
import no.renrolor.radio.library.navigation.MyContentDownloadsDeleteAllMenuNavigation
import no.renrolor.radio.library.navigation.MyDownloadsSeasonNavigation
import no.renrolor.radio.library.navigation.MyDownloadsSeriesNavigation
import no.renrolor.radio.library.repositories.offlinecontent.db.DownloadState
import no.renrolor.radio.library.repositories.offlinecontent.db.OfflineContentDb
import no.renrolor.radio.library.repositories.program.offline.db.OfflineProgramDb
import no.renrolor.radio.library.repositories.series.offline.db.OfflineSeriesDb
import no.renrolor.radio.style.view.ImageLoader

internal object DownloadsMapper {
    fun applyDownloads(
        state: DownloadsUi,
        episodes: Map<String, List<OfflineContentDb>>,
        offlinePrograms: List<OfflineProgramDb>,
        offlineSeries: List<OfflineSeriesDb>
    ): DownloadsUi {
        // Each map entry becomes zero or more items. When no stored series has a matching
        // selfLink, `series` is null and the entry takes the non-umbrella path, which then relies
        // on the episode's own fields.
        val seriesItems: List<DownloadSeriesUi> = episodes
            .map { (seriesHref, contents) ->
                val series = offlineSeries.firstOrNull { it.selfLink == seriesHref }
                if (series?.seriesType == OfflineSeriesDb.SeriesType.Umbrella) {
                    series.mapUmbrellaSeries(offlinePrograms, contents)
                } else {
                    // mapSeries returns null for an empty episode list, so `filterNotNull` below
                    // drops such entries.
                    listOf(series.mapSeries(contents))
                }
            }
            .flatten()
            .filterNotNull()

        // The count is of items, not series. One umbrella series with two matching seasons gives
        // two items and so still gets the all-episodes entry.
        return if (seriesItems.size > 1) {
            // Totals use every episode in the map, including umbrella episodes that match no
            // season item.
            val allEpisodesItem = mapAllSeries(
                offlineSeries = offlineSeries,
                offlineContents = episodes.values.flatten()
            )
            DownloadsUi.Content(
                meteredDownloadEnabled = state.meteredDownloadEnabled,
                seriesList = listOf(allEpisodesItem) + seriesItems,
            )
        } else {
            if (seriesItems.isNotEmpty()) {
                DownloadsUi.Content(
                    meteredDownloadEnabled = state.meteredDownloadEnabled,
                    seriesList = seriesItems
                )
            } else {
                // Reached when the map is empty or every entry produced nothing.
                DownloadsUi.NoContent(meteredDownloadEnabled = state.meteredDownloadEnabled)
            }
        }
    }

    /**
     * Only the flag changes. Whatever state is present keeps all its other fields.
     */
    fun applyMeteredDownloadEnabled(state: DownloadsUi, meteredDownloadEnabled: Boolean): DownloadsUi =
        when (state) {
            is DownloadsUi.Content -> state.copy(meteredDownloadEnabled = meteredDownloadEnabled)
            is DownloadsUi.NoContent -> state.copy(meteredDownloadEnabled = meteredDownloadEnabled)
            is DownloadsUi.Loading -> state.copy(meteredDownloadEnabled = meteredDownloadEnabled)
        }

    private fun mapAllSeries(
        offlineSeries: List<OfflineSeriesDb>,
        offlineContents: List<OfflineContentDb>
    ): DownloadSeriesUi.AllEpisodes {
        // Images come from the first four stored series, whether or not they have downloads. Each
        // prefers the square image, and series with neither image are skipped, so fewer than four
        // images can result.
        val images = offlineSeries.take(4).mapNotNull { series ->
            (series.squareImage?.url ?: series.image?.url)?.let { ImageLoader.Image(it, -1) }
        }
        val contentCount = offlineContents.size
        // A missing file size counts as zero. For example, sizes of 10, null and 5 give 15.
        val sizeInBytes = offlineContents.sumOf { it.fileSize ?: 0L }
        val totalDownloadSize = DownloadSize(sizeInBytes)

        return DownloadSeriesUi.AllEpisodes(
            images = images,
            contentCount = contentCount,
            totalDownloadSize = totalDownloadSize,
            menuNavigation = MyContentDownloadsDeleteAllMenuNavigation,
        )
    }

    /**
     * Declared on a nullable receiver so that series with no stored record still map. Id, title
     * and image then fall back to the first episode's values.
     */
    private fun OfflineSeriesDb?.mapSeries(episodes: List<OfflineContentDb>): DownloadSeriesUi? =
        episodes.firstOrNull()?.let { episode ->
            val seriesId = this?.seriesId ?: episode.mediaId
            val name = this?.seriesTitle ?: episode.seriesTitle
            val image = ImageLoader.Image(this?.image?.url ?: episode.imageUrl, -1)

            val episodesCount = episodes.size
            val sizeInBytes = episodes.sumOf { it.fileSize ?: 0L }
            val totalDownloadSize = DownloadSize(sizeInBytes)

            DownloadSeriesUi.Series(
                seriesId = seriesId,
                image = image,
                title = name,
                contentCount = episodesCount,
                totalDownloadSize = totalDownloadSize,
                menuNavigation = DownloadsSeriesMenuNavigation(
                    seriesId = this?.seriesId ?: "",
                    seriesSelfLink = this?.selfLink ?: "",
                    seriesName = name,
                ),
                navigation = MyDownloadsSeriesNavigation(
                    seriesId = episode.halLinkSeries,
                    seriesName = name,
                ),
                seriesDownloadStatus = episodes.filter { it.downloadState != DownloadState.Downloaded }
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        // The shown state comes from the first unfinished episode only, not from
                        // the whole group.
                        SeriesDownloadStatus.Downloading(
                            it.size,
                            when (it.firstOrNull()?.downloadState) {
                                DownloadState.Queued, DownloadState.Downloading -> SeriesDownloadStatus.State.Downloading
                                DownloadState.Paused -> SeriesDownloadStatus.State.Paused
                                DownloadState.Error -> SeriesDownloadStatus.State.Error
                                DownloadState.WaitingForUnmetered, DownloadState.WaitingForNetwork ->
                                    SeriesDownloadStatus.State.WaitingForNetwork
                                else -> SeriesDownloadStatus.State.Downloading
                            }
                        )
                    }
                    ?: SeriesDownloadStatus.AllDone,
            )
        }

    /**
     * Returns an empty list when the series has no season links, so that series adds no items.
     */
    private fun OfflineSeriesDb.mapUmbrellaSeries(
        offlinePrograms: List<OfflineProgramDb>,
        episodes: List<OfflineContentDb>
    ): List<DownloadSeriesUi.Season> = this.seasonLinks?.seasons?.mapNotNull { season ->
        // Map seasonLinkHref to episodeId
        val seasonPrograms = offlinePrograms.filter { it.seasonLinkHref == season.href }
        // Find matching episodeId to OfflineContentDb
        val matchingEpisodes = episodes.filter { episode -> seasonPrograms.any { it.episodeId == episode.mediaId } }
        // Seasons with no programs or no matching downloaded episodes are dropped by `mapNotNull`.
        if (seasonPrograms.isNotEmpty() && matchingEpisodes.isNotEmpty()) {
            val firstProgram = seasonPrograms.firstOrNull()
            // Falls back from the first program's square image, to its regular image, to the
            // umbrella series image, and finally to an empty string.
            val imageUrl = firstProgram?.squareImage?.url ?: firstProgram?.image?.url ?: this.image?.url
            val contentCount = matchingEpisodes.size
            val totalSizeInBytes = matchingEpisodes.sumOf { it.fileSize ?: 0L }
            DownloadSeriesUi.Season(
                seasonId = season.href,
                title = season.title,
                image = ImageLoader.Image(imageUrl ?: "", -1),
                contentCount = contentCount,
                totalDownloadSize = DownloadSize(totalSizeInBytes),
                navigation = MyDownloadsSeasonNavigation(
                    seasonSlug = season.href,
                    seasonName = season.title,
                    seriesSelfLink = this.selfLink,
                ),
                menuNavigation = DownloadsSeasonMenuNavigation(
                    seasonSlug = season.name,
                    seriesSelfLink = this.selfLink,
                    seasonHalLink = season.href,
                    seasonTitle = season.title
                )
            )
        } else null
    } ?: emptyList()
}
