/*
 * Defines reading, setting and clearing of the stored e-commerce products and custom dimensions.
 * Product setters take non-null content, so clearing a slot goes through the separate clear
 * methods.
 */
package no.renrolor.android_analytics.storage

import no.renrolor.android_analytics.model.AnalyticsContent

interface GaValuesService {

    fun resetECommerceFlow()
    fun getGaCustomDimensions(): Map<Int, String>?
    fun setGaCustomDimensions(customDimensions: Map<Int, String>?)
    fun setClickProduct(analyticsContent: AnalyticsContent)
    fun getClickProduct(): AnalyticsContent?
    fun clearClickProduct()
    fun setAddProduct(analyticsContent: AnalyticsContent)
    fun getAddProduct(): AnalyticsContent?
    fun clearAddProduct()
    fun setStartedProduct(analyticsContent: AnalyticsContent)
    fun getStartedProduct(): AnalyticsContent?
    fun clearStartedProduct()
    fun getSerializedCustomDimensions(): String?
}
