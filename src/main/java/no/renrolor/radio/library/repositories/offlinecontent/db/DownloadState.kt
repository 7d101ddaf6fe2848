package no.renrolor.radio.library.repositories.offlinecontent.db

/** Where an episode's download stands. */
enum class DownloadState {
    Queued,
    Downloading,
    Downloaded,
    Paused,
    Error,
    WaitingForUnmetered,
    WaitingForNetwork,
}
