/*
 * Records a pause click in the mini player, labelled with the current id.
 */
package no.renrolor.radio.library.analytics.google

data class MiniPlayerPauseClickEvent(
		val currentId: String) : GoogleAnalyticsEvent(
		GaCategory.MINIPLAYER.category,
		GaAction.MINIPLAYER_PAUSE_CLICK.action,
		currentId)
