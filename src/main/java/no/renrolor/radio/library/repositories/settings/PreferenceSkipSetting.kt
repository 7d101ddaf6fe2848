package no.renrolor.radio.library.repositories.settings

/** What the player's skip buttons skip: to the next or previous channel, or seconds in what plays. */
enum class PreferenceSkipSetting {
    SKIP_CHANNEL,
    SKIP_SECONDS,
}
