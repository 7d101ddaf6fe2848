package no.renrolor.radio.library.repositories.pages

import retrofit2.http.GET
import retrofit2.http.Url

interface PagesApiService {

    /** The page at [pageUrl], such as "radio/pages/discover", with the plugs of its sections. */
    @GET
    suspend fun getPage(@Url pageUrl: String): PagesDto
}
