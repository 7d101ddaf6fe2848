/*
 * Builds offline series entries from the downloaded episodes alone. It reads one snapshot of the
 * episode flow and groups it by series link.
 */
package no.renrolor.radio.library.repositories.series.offline

import kotlinx.coroutines.flow.first
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.library.repositories.series.offline.db.OfflineSeriesDb

/**
 * The series of the downloaded episodes, as the episodes stored them: a series whose episodes
 * belong to seasons is an umbrella of those seasons.
 */
class OfflineSeriesRepository(private val offlineContentRepository: OfflineContentRepository) {

    suspend fun getSeriesByLinks(seriesLinks: List<String>): List<OfflineSeriesDb> {
        // first() takes only the current list, so downloads made after this call are not reflected
        // in the result.
        val episodes = offlineContentRepository.getAllEpisodesFlow().first()
        // A link with no downloaded episode is dropped, so the result can be shorter than
        // seriesLinks, and a duplicate link gives a duplicate entry.
        return seriesLinks.mapNotNull { link ->
            val ofSeries = episodes.filter { it.halLinkSeries == link }.ifEmpty { return@mapNotNull null }
            // Each distinct season href becomes one season, named and titled by the id taken from
            // that href. Any season at all makes the series an Umbrella.
            val seasons = ofSeries.mapNotNull { it.halLinkSeason }.distinct().map { href ->
                val name = NavigationUtil.getIdFromUrl(href)
                OfflineSeriesDb.SeasonLinkDb(href = href, name = name, title = name)
            }
            // The first episode that has an image gives both image and squareImage.
            val image = ofSeries.firstNotNullOfOrNull { it.imageUrl }?.let(OfflineSeriesDb::ImageDb)
            OfflineSeriesDb(
                seriesId = NavigationUtil.getIdFromUrl(link),
                selfLink = link,
                seriesTitle = ofSeries.first().seriesTitle,
                seriesType = if (seasons.isEmpty()) OfflineSeriesDb.SeriesType.Series else OfflineSeriesDb.SeriesType.Umbrella,
                image = image,
                squareImage = image,
                seasonLinks = OfflineSeriesDb.SeasonLinksDb(seasons),
            )
        }
    }
}
