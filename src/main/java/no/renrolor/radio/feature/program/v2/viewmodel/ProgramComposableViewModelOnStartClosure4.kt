package no.renrolor.radio.feature.program.v2.viewmodel

import no.renrolor.radio.library.repositories.offlinecontent.db.OfflineContentDb

/**
 * Finds the offline content entry matching the given media id, if any.
 */
internal class ProgramComposableViewModelOnStartClosure4 :
    suspend (String, List<OfflineContentDb>) -> OfflineContentDb? {

    /**
     * Only the first match is returned, so later duplicates are ignored. An empty list or no match
     * gives null.
     */
    override suspend fun invoke(
        mediaId: String,
        offlineContents: List<OfflineContentDb>
    ): OfflineContentDb? = offlineContents.find { it.mediaId == mediaId }
}
