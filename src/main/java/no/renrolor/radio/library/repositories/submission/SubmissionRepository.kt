/*
 * Asks the catalog whether a series accepts listener messages. It reads the settings response as
 * nested maps and reduces it to one Boolean on the io dispatcher.
 */
package no.renrolor.radio.library.repositories.submission

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import retrofit2.http.GET
import retrofit2.http.Path

interface SubmissionApiService {
    /** The series' settings of listeners' messages: `{"submissions": {"enabled": …}}`. */
    @GET("radio/submissions/series/{seriesId}/settings")
    suspend fun getSubmissionSettings(@Path("seriesId") seriesId: String): Map<String, Map<String, Any?>>
}

class SubmissionRepository(
    private val api: SubmissionApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    /** Whether the series [seriesId] takes messages from listeners. */
    suspend fun getSubmissionSettings(seriesId: String): DataResult<Boolean> =
        withContext(dispatchers.io) {
            // Only a literal true counts. A missing "submissions" object, a missing "enabled" key
            // or any non-Boolean value gives false.
            requestHelper.tryRequest { api.getSubmissionSettings(seriesId)["submissions"]?.get("enabled") == true }
        }
}
