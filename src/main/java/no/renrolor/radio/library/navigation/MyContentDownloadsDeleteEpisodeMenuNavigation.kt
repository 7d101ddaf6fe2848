/*
 * Navigation to the delete menu for one downloaded episode, by id.
 */
package no.renrolor.radio.library.navigation

data class MyContentDownloadsDeleteEpisodeMenuNavigation(
        val episodeId: String,
        val episodeTitle: String,
        val seriesTitle: String
) : Navigation()
