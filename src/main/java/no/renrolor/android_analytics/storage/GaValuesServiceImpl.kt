/*
 * Implements GaValuesService by passing each call to GaStorage, which keeps the state in
 * SharedPreferences. Clear methods pass null to the matching store method, which removes the key,
 * so the getter afterwards returns null.
 */
package no.renrolor.android_analytics.storage

import no.renrolor.android_analytics.model.AnalyticsContent

class GaValuesServiceImpl(private val gaStorage: GaStorage) : GaValuesService {

    /**
     * Removes the click, add and started products but leaves the custom dimensions in place.
     */
    override fun resetECommerceFlow() {
        gaStorage.storeGaClickProduct(null)
        gaStorage.storeGaAddProduct(null)
        gaStorage.storeGaStartedProduct(null)
    }

    override fun getGaCustomDimensions(): Map<Int, String>? {
        return gaStorage.getGaCustomDimensions()
    }

    /**
     * Passing null deletes the stored dimensions rather than storing an empty value.
     */
    override fun setGaCustomDimensions(customDimensions: Map<Int, String>?) {
        gaStorage.storeGaCustomDimensions(customDimensions)
    }

    override fun setClickProduct(analyticsContent: AnalyticsContent) {
        gaStorage.storeGaClickProduct(analyticsContent)
    }

    override fun getClickProduct(): AnalyticsContent? {
        return gaStorage.getGaClickProduct()
    }

    override fun clearClickProduct() {
        gaStorage.storeGaClickProduct(null)
    }

    override fun setAddProduct(analyticsContent: AnalyticsContent) {
        gaStorage.storeGaAddProduct(analyticsContent)
    }

    override fun getAddProduct(): AnalyticsContent? {
        return gaStorage.getGaAddProduct()
    }

    override fun clearAddProduct() {
        gaStorage.storeGaAddProduct(null)
    }

    override fun setStartedProduct(analyticsContent: AnalyticsContent) {
        gaStorage.storeGaStartedProduct(analyticsContent)
    }

    override fun getStartedProduct(): AnalyticsContent? {
        return gaStorage.getGaStartedProduct()
    }

    override fun clearStartedProduct() {
        gaStorage.storeGaStartedProduct(null)
    }

    /**
     * Returns the raw JSON text, unlike getGaCustomDimensions, which parses it into a map.
     */
    override fun getSerializedCustomDimensions(): String? {
        return gaStorage.getSerializedGaCustomDimensions()
    }
}
