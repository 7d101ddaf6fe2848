/*
 * Declares the ecommerce analytics operations. They cover product hits along the browse-to-play
 * funnel (impression, click, detail, add, checkout), clearing the navigation step, the user
 * segment and experiment data attached to hits, and a hook for when playback starts.
 */
package no.renrolor.radio.library.analytics.ecommerce

import no.renrolor.radio.library.analytics.ecommerce.model.ECommerceAddType
import no.renrolor.radio.library.analytics.ecommerce.model.ECommercePlaySession
import no.renrolor.radio.library.analytics.ecommerce.model.EcommerceProduct
import no.renrolor.radio.library.analytics.google.UserExperiment
import no.renrolor.radio.library.analytics.google.UserSegments

interface ECommerceLogger {
    fun logImpression(impression: EcommerceProduct)
    fun logClick(item: EcommerceProduct, seriesId: String?)
    fun logDetail(id: String)
    fun logAdd(eCommercePlaySession: ECommercePlaySession)
    fun logAddWithoutPlay(seriesId: String?, type: ECommerceAddType)
    fun logCheckout(eCommercePlaySession: ECommercePlaySession)
    fun resetECommerceNavigationFlow()
    fun setUserSegments(segments: UserSegments)
    fun setExperiment(experiment: UserExperiment?)
    fun startPlaying()
}
