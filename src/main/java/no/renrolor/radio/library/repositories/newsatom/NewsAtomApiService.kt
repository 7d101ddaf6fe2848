package no.renrolor.radio.library.repositories.newsatom

import retrofit2.http.GET
import retrofit2.http.Query

interface NewsAtomApiService {
    @GET(value = "/radio/newsatoms")
    suspend fun getNewsAtoms(): NewsAtomPlaylistDto

    /** The atoms among [ids] that the user has heard; [ids] comma separated. */
    @GET(value = "/radio/newsatoms/progress")
    suspend fun getNewsAtomProgress(@Query(value = "ids") ids: String): List<NewsAtomProgressDto>
}
