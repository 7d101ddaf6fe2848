/*
 * Navigation to the delete menu for a downloaded season, by links.
 */
package no.renrolor.radio.library.navigation

data class MyContentDownloadsDeleteSeasonMenuNavigation(
        val seriesLink: String,
        val seasonLink: String,
        val seasonTitle: String
) : Navigation()
