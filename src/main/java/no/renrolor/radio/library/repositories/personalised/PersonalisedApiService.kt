/*
 * Retrofit suspend endpoints that fetch personalised and cross-domain recommendation results for
 * one page slot, identified by recommendation id, placeholder type and position.
 */
package no.renrolor.radio.library.repositories.personalised

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PersonalisedApiService {
    /**
     * Path values bind by name, not by argument order. A null path value makes Retrofit throw,
     * while a null size or userId just drops that query parameter.
     */
    @GET(value = "/radio/personalised/v2/{pageRecommendationId}/{placeholderType}/{position}")
    suspend fun getPersonalised(
        @Path(value = "placeholderType") placeholderType: String?,
        @Path(value = "position") position: Int,
        @Path(value = "pageRecommendationId") pageRecommendationId: String?,
        @Query(value = "size") size: String?,
        @Query(value = "userId") userId: String?
    ): PersonalisedResponse

    @GET(value = "/radio/crossdomain/v1/{pageRecommendationId}/{placeholderType}/{position}")
    suspend fun getCrossDomain(
        @Path(value = "placeholderType") placeholderType: String?,
        @Path(value = "position") position: Int,
        @Path(value = "pageRecommendationId") pageRecommendationId: String?,
        @Query(value = "size") size: String?,
        @Query(value = "userId") userId: String?
    ): CrossDomainResponse
}
