/*
 * Declares the Retrofit calls of the series catalog. Each call takes a whole link through @Url, so
 * callers pass hrefs from earlier responses instead of building paths.
 */
package no.renrolor.radio.library.repositories.series

import no.renrolor.radio.library.repositories.series.model.EpisodesDto
import no.renrolor.radio.library.repositories.series.model.SeasonWrapperDto
import no.renrolor.radio.library.repositories.series.model.SeriesWrapperDto
import retrofit2.http.GET
import retrofit2.http.Url

/** The catalog, by the links it gives ("/radio/catalog/series/{id}", ...). */
interface SeriesApiService {
    @GET
    suspend fun getSeries(@Url url: String): SeriesWrapperDto

    @GET
    suspend fun getSeason(@Url url: String): SeasonWrapperDto

    @GET
    suspend fun getEpisodes(@Url url: String): EpisodesDto
}
