package no.renrolor.radio.library.repositories.progress

import com.squareup.moshi.JsonClass
import org.joda.time.Duration

/** How far the user has listened to a programme: [position] into it, [percentage] 0–100, [finished] when heard to the end. */
@JsonClass(generateAdapter = true)
data class ProgressDto(val position: Duration, val percentage: Int, val finished: Boolean)
