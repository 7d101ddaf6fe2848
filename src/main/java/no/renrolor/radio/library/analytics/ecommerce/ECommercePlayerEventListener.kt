/*
 * Player callbacks that drive the add and checkout hits from playback sessions and progress.
 */
package no.renrolor.radio.library.analytics.ecommerce

interface ECommercePlayerEventListener {
    fun newSession(mediaId: String?, customDimension1: String?, seriesId: String?, isLive: Boolean)
    fun positionUpdated(totalPlaybackTime: Long, duration: Long)
}
