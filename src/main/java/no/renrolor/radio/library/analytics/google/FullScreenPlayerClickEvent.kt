/*
 * Builds a full-screen player click event for GoogleAnalyticsEvent, with category, action and a
 * composed text.
 */
package no.renrolor.radio.library.analytics.google

/**
 * The text is currentId and clickWhere.name joined by a colon.
 */
data class FullScreenPlayerClickEvent(val currentId: String, val clickWhere: FullScreenClickSource) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_PLAYER_CLICK.action, "$currentId:${clickWhere.name}")
