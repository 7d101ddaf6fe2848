package no.renrolor.radio.library.navigation

/** The downloaded episodes of a season. */
data class MyDownloadsSeasonNavigation(
    val seasonSlug: String,
    val seasonName: String,
    val seriesSelfLink: String,
) : Navigation()
