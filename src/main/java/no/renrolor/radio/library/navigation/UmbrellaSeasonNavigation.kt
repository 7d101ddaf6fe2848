package no.renrolor.radio.library.navigation

/** A season of a podcast: [halLink] of the season, [podcastHalLink] of the podcast. */
data class UmbrellaSeasonNavigation(
    override val halLink: String,
    val podcastHalLink: String,
) : BaseProgramNavigation() {
    /** The id of the season: the last part of [halLink]. */
    val umbrellaSeasonsId: String
        get() = NavigationUtil.getIdFromUrl(halLink)
}
