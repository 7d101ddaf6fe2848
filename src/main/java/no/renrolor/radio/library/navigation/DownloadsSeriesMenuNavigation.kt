package no.renrolor.radio.library.navigation

/** The menu of a downloaded series. */
data class DownloadsSeriesMenuNavigation(
    val seriesId: String,
    val seriesSelfLink: String,
    val seriesName: String,
) : MenuNavigation()
