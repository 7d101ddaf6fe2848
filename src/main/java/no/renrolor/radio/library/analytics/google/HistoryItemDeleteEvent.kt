/*
 * Records deleting an item from history, with the same colon-joined id and series title label as a
 * click.
 */
package no.renrolor.radio.library.analytics.google

data class HistoryItemDeleteEvent(val itemId: String,
								  val seriesTitle: String) : GoogleAnalyticsEvent(GaCategory.HISTORY.category, GaAction.HISTORY_DELETE_FROM_HISTORY.action, "$itemId:$seriesTitle")
