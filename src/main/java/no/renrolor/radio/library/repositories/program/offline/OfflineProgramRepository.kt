/*
 * Builds OfflineProgramDb entries from stored download records rather than from the network.
 */
package no.renrolor.radio.library.repositories.program.offline

import kotlinx.coroutines.flow.first
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.library.repositories.program.offline.db.OfflineProgramDb
import no.renrolor.radio.library.repositories.series.offline.db.OfflineSeriesDb

/** The downloaded episodes of a series with their seasons, as the episodes stored them. */
class OfflineProgramRepository(private val offlineContentRepository: OfflineContentRepository) {

    /**
     * first() reads only the flow's current list, so episodes downloaded later are not seen.
     * Matching uses exact string equality on the series link.
     */
    suspend fun getEpisodesBySeriesLink(seriesLink: String): List<OfflineProgramDb> =
        offlineContentRepository.getAllEpisodesFlow().first().filter { it.halLinkSeries == seriesLink }.map { episode ->
            val image = episode.imageUrl?.let(OfflineSeriesDb::ImageDb)
            // One image, when present, fills both image and squareImage; without imageUrl both are
            // null.
            OfflineProgramDb(episodeId = episode.mediaId, seasonLinkHref = episode.halLinkSeason, image = image, squareImage = image)
        }
}
