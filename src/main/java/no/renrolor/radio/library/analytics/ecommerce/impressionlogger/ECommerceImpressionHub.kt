/*
 * Passes each e-commerce product impression to ECommerceLogger at most once per hub instance.
 * Repeats, judged by equality, only go to the debug log.
 */
package no.renrolor.radio.library.analytics.ecommerce.impressionlogger

import no.renrolor.radio.library.analytics.ecommerce.ECommerceLogger
import no.renrolor.radio.library.analytics.ecommerce.model.EcommerceProduct
import timber.log.Timber

/**
 * Logs each e-commerce impression once.
 */
class ECommerceImpressionHub(private val eCommerceLogger: ECommerceLogger) {
    /**
     * No member removes entries, so each product stays marked as logged for the hub's lifetime.
     */
    private val loggedImpressions: MutableSet<EcommerceProduct> = mutableSetOf()

    fun logImpression(impression: EcommerceProduct) {
        if (!loggedImpressions.add(impression)) {
            Timber.d("Not logging e-commerce impression as it's already logged: $impression")
            return
        }
        eCommerceLogger.logImpression(impression)
    }
}
