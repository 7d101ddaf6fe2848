/*
 * Plug data for a standalone programme: links read from "_links", a Joda duration, an optional
 * start time, its id and its title.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.Period

@JsonClass(generateAdapter = true)
data class StandaloneProgramDto(
    @Json(name = "_links") val links: StandaloneProgramLinkDto,
    val duration: Period,
    val startTime: Period?,
    val programId: String,
    val programTitle: String,
)
