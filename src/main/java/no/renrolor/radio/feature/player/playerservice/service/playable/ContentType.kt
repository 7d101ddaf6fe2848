package no.renrolor.radio.feature.player.playerservice.service.playable

/** Kind of media in the media session's metadata, stored there as its ordinal (METADATA_KEY_CONTENT_TYPE). */
enum class ContentType {
    Live,
    OnDemand,
    Podcast,
    Unknown,
}
