package no.renrolor.radio.library.repositories.program

import no.renrolor.radio.library.repositories.program.model.ProgramWrapperDto
import retrofit2.http.GET
import retrofit2.http.Url

interface ProgramApiService {
    @GET
    suspend fun getProgramByUrl(@Url url: String): ProgramWrapperDto
}
