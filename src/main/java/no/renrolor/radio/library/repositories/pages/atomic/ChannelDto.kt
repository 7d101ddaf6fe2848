/*
 * Holds a channel entry. links is read from the "_links" key, and startDateTime needs a Joda
 * DateTime adapter registered with Moshi.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ChannelDto(
        @Json(name = "_links") val links: ChannelLinkDto,
        val channelId: String,
        val channelTitle: String,
        val startDateTime: DateTime,
        val showLiveBadge: Boolean
)
