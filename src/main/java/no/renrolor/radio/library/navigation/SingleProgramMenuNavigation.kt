package no.renrolor.radio.library.navigation

/** The menu of a standalone program at [link], with the square image [tagUri]. */
data class SingleProgramMenuNavigation(
    val link: String,
    val referrer: Referrer,
    val tagUri: String? = null,
) : MenuNavigation()
