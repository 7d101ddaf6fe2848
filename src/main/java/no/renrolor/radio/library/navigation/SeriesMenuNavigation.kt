package no.renrolor.radio.library.navigation

/**
 * The menu of a series or podcast at [seriesLink]. [searchHitDeleteLink] removes it from the search
 * history when it was opened from there.
 */
data class SeriesMenuNavigation(
    val seriesLink: String,
    val referrer: Referrer,
    val squareImage: String? = null,
    val seriesTitle: String = "",
    val searchHitDeleteLink: String? = null,
) : MenuNavigation()
