/*
 * Reports a settings event whose label is the deleted-episode count, already turned into a string
 * by the caller.
 */
package no.renrolor.radio.library.analytics.google

data class SettingsDeleteAllDownloadedEpisodes(
    private val deletedEpisodeCountAsString: String,
) : GoogleAnalyticsEvent(GaCategory.SETTINGS.category, GaAction.SETTINGS_DELETE_ALL_DOWNLOADED.action, deletedEpisodeCountAsString)
