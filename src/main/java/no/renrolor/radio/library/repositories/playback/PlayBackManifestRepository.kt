/*
 * Fetches a media's playback manifest and its metadata from PlayBackManifestApiService. Each call
 * switches to the io dispatcher and is wrapped by requestHelper.tryRequest, so callers receive a
 * DataResult.
 */
package no.renrolor.radio.library.repositories.playback

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import no.renrolor.radio.library.repositories.playback.model.MetaDataDto
import no.renrolor.radio.library.repositories.playback.model.PlaybackManifestDto

class PlayBackManifestRepository(
    private val api: PlayBackManifestApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers
) {
    /** The streams of [playableId]; [qualityFilter] picks a sound quality, the server's default when null. */
    suspend fun getManifestById(playableId: String, qualityFilter: String? = null): DataResult<PlaybackManifestDto> =
        withContext(dispatchers.io) {
            // The id goes into the path unencoded, so the slashes in news clip ids stay path
            // separators.
            requestHelper.tryRequest { api.getManifest(playableId, qualityFilter) }
        }

    /** Titles, images, playability and links of [id]. */
    suspend fun getMetaDataById(id: String): DataResult<MetaDataDto> =
        withContext(dispatchers.io) {
            // Uses the same unencoded id path rule as the manifest call.
            requestHelper.tryRequest { api.getMetaData(id) }
        }
}
