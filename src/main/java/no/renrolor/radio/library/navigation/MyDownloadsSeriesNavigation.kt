package no.renrolor.radio.library.navigation

/** The downloaded episodes of a series. */
data class MyDownloadsSeriesNavigation(
    val seriesId: String,
    val seriesName: String,
) : Navigation()
