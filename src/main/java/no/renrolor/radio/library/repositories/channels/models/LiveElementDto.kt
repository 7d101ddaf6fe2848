package no.renrolor.radio.library.repositories.channels.models

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.joda.time.Duration

/** A piece of a channel's live broadcast: a music track or an index point of a programme. */
@JsonClass(generateAdapter = true)
data class LiveElementDto(
    val channelId: String,
    val title: String,
    val startTime: DateTime,
    val duration: Duration,
    val type: LiveElementType
)
