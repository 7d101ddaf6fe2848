package no.renrolor.radio.library.repositories.program.model

import com.squareup.moshi.JsonClass
import org.joda.time.Duration

/** A programme or episode of the catalog with its index points (times from the programme's start). */
@JsonClass(generateAdapter = true)
data class ProgramWrapperDto(
    val id: String,
    val indexPoints: List<IndexPointDto>?
) {
    @JsonClass(generateAdapter = true)
    data class IndexPointDto(
        val title: String,
        val startPoint: Duration,
        val duration: Duration?,
        val isMusic: Boolean = false
    )
}
