package no.renrolor.radio.library.playerinterface.models

/** Kind of media in the player. */
enum class ContentType {
    CHANNEL,
    ONDEMAND,
    PODCAST,
}
