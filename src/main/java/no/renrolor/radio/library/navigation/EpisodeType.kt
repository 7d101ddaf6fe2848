package no.renrolor.radio.library.navigation

/** What an episode belongs to. */
enum class EpisodeType {
    None,
    Podcast,
    Series,
}
