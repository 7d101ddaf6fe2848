/*
 * Reports a playlist item click: the text joins type, indexPoint and currentId with colons, e.g.
 * "t:3:p1".
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerPlaylistItemClickedEvent(val type: String, val indexPoint: String, val currentId: String) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_PLAYLIST_ITEM_CLICK.action, "$type:$indexPoint:$currentId")
