package no.renrolor.radio.library.repositories.channels.models

import com.squareup.moshi.JsonClass

/** The programme on air now on a channel; times are ISO 8601 ("2024-01-05T10:00:00Z"). */
@JsonClass(generateAdapter = true)
data class EpgEntryNowDto(
    val programId: String?,
    val seriesId: String?,
    val title: String,
    val actualStart: String?,
    val actualEnd: String?,
    val image: EntryImageDto?
) {
    @JsonClass(generateAdapter = true)
    data class EntryImageDto(
        val mainKeyArtImage: ChannelImagesDto?
    )
}
