/*
 * Extends ImpressionLogger with calls that follow content through an e-commerce style flow up to
 * playback, and that reset the flow.
 */
package no.renrolor.android_analytics

import java.io.IOException

import no.renrolor.android_analytics.model.AnalyticsContent
import no.renrolor.android_analytics.model.PlaybackData

interface ECommerceLogger : ImpressionLogger {

    fun logClick(item: AnalyticsContent)
    /**
     * Only the detail, add and playback steps declare IOException.
     */
    @Throws(IOException::class)
    fun logDetail()
    override fun logImpressions(impressionList: List<AnalyticsContent>)
    @Throws(IOException::class)
    fun moveFromDetailsToAdd()
    @Throws(IOException::class)
    fun logStarted(playbackData: PlaybackData)
    @Throws(IOException::class)
    fun logCompleted(playbackData: PlaybackData)
    fun resetECommerceFlow()
}
