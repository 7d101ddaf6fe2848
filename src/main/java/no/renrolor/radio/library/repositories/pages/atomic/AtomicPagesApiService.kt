/*
 * Declares the Retrofit calls for public pages, personalised pages and plugs. Each call is a
 * suspend function whose Accept header carries the page API version.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface AtomicPagesApiService {

    /**
     * ATOMIC_PAGES_VERSION is a compile-time constant, so the header is fixed at build time.
     */
    @Headers("Accept: application/json, api-version=$ATOMIC_PAGES_VERSION")
    @GET("v4/pages/{pageId}")
    suspend fun getPage(@Path("pageId") pageId: String): AtomicPagesDto

    @Headers("Accept: application/json, api-version=$ATOMIC_PAGES_VERSION")
    @GET("v4/personalised-pages/{pageId}")
    suspend fun getPersonalisedPage(@Path("pageId") pageId: String): AtomicPagesDto

    @Headers("Accept: application/json, api-version=$ATOMIC_PAGES_VERSION")
    @GET("v4/plugs/{plugRef}")
    suspend fun getPlug(@Path("plugRef") plugRef: String): AtomicPlugDto

}
