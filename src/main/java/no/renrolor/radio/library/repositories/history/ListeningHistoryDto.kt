package no.renrolor.radio.library.repositories.history

import no.renrolor.radio.library.repositories.SimpleLinkDto

/** A page of the user's listening history, with a next link while there is more. */
data class ListeningHistoryDto(
    val entries: List<ListeningHistoryEntryDto>,
    val _links: Links?,
) {
    data class Links(val next: SimpleLinkDto?)
}

/**
 * A programme or episode listened to: heard to [percentage] (0–100). [seriesId] is null for
 * a standalone programme; `_links` holds the progress link that forgets it (`deleteProgress`) and `share`.
 */
data class ListeningHistoryEntryDto(
    val id: String,
    val title: String,
    val seriesId: String?,
    val seriesTitle: String?,
    val isPodcast: Boolean,
    val imageUrl: String?,
    val percentage: Int,
    val finished: Boolean,
    val _links: Links?,
) {
    data class Links(val deleteProgress: SimpleLinkDto?, val share: SimpleLinkDto?)
}
