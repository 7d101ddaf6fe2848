/*
 * Records a click on a history item, labelled with id and series title joined by a colon, such as
 * "42:News".
 */
package no.renrolor.radio.library.analytics.google

data class HistoryItemClickEvent(val itemId: String,
								 val seriesTitle: String) : GoogleAnalyticsEvent(GaCategory.HISTORY.category, GaAction.HISTORY_CLICK_PREVIOUSLY_PLAYED.action, "$itemId:$seriesTitle")
