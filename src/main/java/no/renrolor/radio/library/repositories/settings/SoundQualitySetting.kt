package no.renrolor.radio.library.repositories.settings

/** The sound quality asked of the playback manifest, by its [id]. */
enum class SoundQualitySetting(val id: String) {
    AUTO("auto"),
}
