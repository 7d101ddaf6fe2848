package no.renrolor.radio.library.repositories.program.offline.db

import no.renrolor.radio.library.repositories.series.offline.db.OfflineSeriesDb.ImageDb

/** A downloaded episode [episodeId] and the season ([seasonLinkHref]) it belongs to. */
data class OfflineProgramDb(
    val episodeId: String,
    val seasonLinkHref: String?,
    val image: ImageDb?,
    val squareImage: ImageDb?,
)
