package no.renrolor.radio.library.repositories.mycontent

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MyContentApiService {

    @GET("radio/userdata/{userId}/favourites")
    suspend fun getFavorites(@Path("userId") userId: String, @Query("pageSize") pageSize: Int): FavoritesResponse

    /** The new episodes of the user's favourites of [favouriteLevel], in [sortOrder] ("asc" or "desc") of publication. */
    @GET("radio/userdata/{userId}/newepisodes")
    suspend fun getNewEpisodes(
        @Path("userId") userId: String,
        @Query("favouriteLevel") favouriteLevel: String,
        @Query("sortOrder") sortOrder: String,
        @Query("pageSize") pageSize: Int,
    ): NewEpisodesResponse

    @GET
    suspend fun getNewEpisodesPage(@Url nextLink: String): NewEpisodesResponse

    @PUT
    suspend fun putFavourite(@Url favouriteLink: String): Response<Unit>

    @DELETE
    suspend fun deleteFavourite(@Url deleteLink: String): Response<Unit>

    /** nrk.no's favourites are added and removed by posting to their links. */
    @POST
    suspend fun postNRKnoFavorite(@Url link: String): Response<Unit>

    @PUT
    suspend fun putNRKTvFavorite(@Url link: String): TvFavouriteDto

    @DELETE
    suspend fun deleteNRKTvFavorite(@Url link: String): Response<Unit>
}
