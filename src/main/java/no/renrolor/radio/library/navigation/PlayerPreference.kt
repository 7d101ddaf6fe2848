package no.renrolor.radio.library.navigation

/** What a navigation does with the full-screen player. */
enum class PlayerPreference {
    /** Close the full-screen player. */
    Closed,

    /** Leave the full-screen player as it is. */
    KeepCurrent,
}
