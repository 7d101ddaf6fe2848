package no.renrolor.radio.library.navigation

/** The menu of a season at [seasonLink]. */
data class SeasonMenuNavigation(
    val seasonLink: String,
    val referrer: Referrer,
    val squareImage: String? = null,
    val seriesTitle: String = "",
) : MenuNavigation()
