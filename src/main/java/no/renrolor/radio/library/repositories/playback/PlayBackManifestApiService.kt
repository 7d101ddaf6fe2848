package no.renrolor.radio.library.repositories.playback

import no.renrolor.radio.library.repositories.playback.model.MetaDataDto
import no.renrolor.radio.library.repositories.playback.model.PlaybackManifestDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Playback of a channel, programme, podcast episode or news clip by its id (ids of news clips hold slashes). */
interface PlayBackManifestApiService {
    @GET(value = "/playback/manifest/{id}")
    suspend fun getManifest(
        @Path(value = "id", encoded = true) id: String,
        @Query(value = "quality") quality: String?
    ): PlaybackManifestDto

    @GET(value = "/playback/metadata/{id}")
    suspend fun getMetaData(@Path(value = "id", encoded = true) id: String): MetaDataDto
}
