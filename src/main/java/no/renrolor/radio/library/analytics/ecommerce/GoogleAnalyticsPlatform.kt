/*
 * Supplies the platform string that e-commerce analytics reports.
 */
package no.renrolor.radio.library.analytics.ecommerce

interface GoogleAnalyticsPlatform {
    fun getPlatform(): String
}
