/*
 * Tracks one product through an e-commerce funnel of impression, click, detail, add, started and
 * completed, logging each step to analytics and echoing it to Timber and an optional toast. The
 * product for each stage is held in gaValuesService: logClick stores the click product,
 * moveFromDetailsToAdd moves it to the add slot, logStarted moves it to the started slot, and
 * logCompleted resets the flow. Calls must come in that order, because a step whose slot is empty
 * logs nothing.
 */
package no.renrolor.android_analytics

import no.renrolor.android_analytics.model.AnalyticsContent
import no.renrolor.android_analytics.model.ContentImpression
import no.renrolor.android_analytics.model.PlaybackData
import no.renrolor.android_analytics.storage.GaValuesService

import timber.log.Timber

internal class GoogleAnalyticsECommerceLogger(
    private val gaValuesService: GaValuesService,
    private val analytics: Analytics,
    private val toastHandler: ((String) -> Unit)?,
) : ECommerceLogger {
    override fun logImpressions(impressionList: List<AnalyticsContent>) {
        // The list of e-commerce impressions is logged as a single impression
        if (impressionList.isNotEmpty()) {
            analytics.log(ContentImpression.Impression(products = impressionList))
            logImpressionsEvents(impressionList)
        }
    }

    override fun logClick(item: AnalyticsContent) {
        // Resetting first means a new click abandons any unfinished flow, so an old add or started
        // product is never logged after this item was clicked.
        resetECommerceFlow()
        analytics.log(ContentImpression.Click(product = item))
        gaValuesService.setClickProduct(item)
        logECommerceEvent("CLICK", item)
    }

    override fun logDetail() {
        gaValuesService.getClickProduct()?.let {
            analytics.log(ContentImpression.Detail(product = it))
            logECommerceEvent("DETAIL", it)
        }
    }

    override fun moveFromDetailsToAdd() {
        // The add slot is cleared even when no click product exists, so a details screen reached
        // without a click cannot start a stale product.
        gaValuesService.clearAddProduct()
        gaValuesService.getClickProduct()?.let {
            gaValuesService.setAddProduct(it)
            gaValuesService.clearClickProduct()
        }
    }

    override fun logStarted(playbackData: PlaybackData) {
        gaValuesService.getAddProduct()?.let { addProduct ->
            compareProductAndPlaybackData(
                addProduct,
                playbackData
            ) {
                gaValuesService.setStartedProduct(it)
                // Clearing the add slot stops a second logStarted call from logging the same
                // product again.
                gaValuesService.clearAddProduct()
                analytics.log(ContentImpression.Started(product = it, playbackData = playbackData))
                logECommerceEvent("STARTED", it)
            }
        }
    }

    override fun logCompleted(playbackData: PlaybackData) {
        gaValuesService.getStartedProduct()?.let { startedProduct ->
            compareProductAndPlaybackData(startedProduct, playbackData) {
                analytics.log(
                    ContentImpression.Completed(
                        product = it,
                        playbackData = playbackData
                    )
                )
                // Resetting after completion stops a repeated logCompleted call from logging
                // again.
                gaValuesService.resetECommerceFlow()
                logECommerceEvent("COMPLETED", it)
            }
        }
    }

    /**
     * Ids containing "prf" log only when playbackData's "dimension1" equals the id. For example,
     * id "prf1" with dimension1 "prf2" resets the whole flow and logs nothing. Ids without "prf"
     * always log.
     */
    private fun compareProductAndPlaybackData(
        product: AnalyticsContent,
        playbackData: PlaybackData,
        log: (AnalyticsContent) -> Unit,
    ) {
        if (product.id.contains("prf")) {
            if (playbackData.ga["dimension1"] == product.id) {
                log(product)
            } else {
                gaValuesService.resetECommerceFlow()
            }
        } else {
            log(product)
        }
    }

    override fun resetECommerceFlow() {
        gaValuesService.resetECommerceFlow()
    }

    private fun logImpressionsEvents(impressionList: List<AnalyticsContent>) {
        // Writes one "IMPRESSION:" line per product, so the whole batch goes out as a single
        // message.
        val message = impressionList.joinToString("\n") { "IMPRESSION: $it" }
        Timber.d(message)
        toastHandler?.invoke(message)
    }

    private fun logECommerceEvent(eventName: String, eCommerceContent: AnalyticsContent) {
        val message = "$eventName:\n $eCommerceContent"
        Timber.d(message)
        toastHandler?.invoke(message)
    }
}
