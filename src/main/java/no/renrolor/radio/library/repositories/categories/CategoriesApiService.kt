package no.renrolor.radio.library.repositories.categories

import retrofit2.http.GET

interface CategoriesApiService {
    @GET("radio/pages")
    suspend fun getCategories(): CategoryDto
}
