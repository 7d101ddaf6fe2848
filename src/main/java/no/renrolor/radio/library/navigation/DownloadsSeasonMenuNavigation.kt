package no.renrolor.radio.library.navigation

/** The menu of a downloaded season. */
data class DownloadsSeasonMenuNavigation(
    val seasonSlug: String,
    val seriesSelfLink: String,
    val seasonHalLink: String,
    val seasonTitle: String,
) : MenuNavigation()
