/*
 * Navigation to the delete menu for a downloaded series, by link.
 */
package no.renrolor.radio.library.navigation

data class MyContentDownloadsDeleteSeriesMenuNavigation(
        val seriesLink: String,
        val seriesTitle: String
) : Navigation()
