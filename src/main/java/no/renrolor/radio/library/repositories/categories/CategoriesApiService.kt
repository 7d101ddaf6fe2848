/*
 * Retrofit endpoints for the category pages and for one category's alphabetical programme list,
 * parsed straight into their DTOs.
 */
package no.renrolor.radio.library.repositories.categories

import retrofit2.http.GET
import retrofit2.http.Path

interface CategoriesApiService {
    @GET("radio/pages")
    suspend fun getCategories(): CategoryDto

    @GET("radio/categories/{categoryId}/alphabetical")
    suspend fun getAlphabeticalCategoryPrograms(@Path("categoryId") categoryId: String): AlphabeticalProgramsDto
}
