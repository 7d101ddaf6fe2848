/*
 * Wraps the analytics library's impression detector for one view with a fixed 0.6f required
 * impression percentage; bind hands the caller's callback to it as the detection handler.
 */
package no.renrolor.radio.library.analytics.impression.logger

import android.view.View

import no.renrolor.android_analytics.impressions.view.ImpressionDetector

class RadioImpressionDetector(view: View, windowHeightAdjustment: Int = 0) {

    private val analyticsImpressionDetector = ImpressionDetector(
        view = view,
        windowHeightAdjustment = windowHeightAdjustment,
        impressionPercentageRequired = 0.6f,
        1000L
    )

    fun bind(onImpression: () -> Unit) {
        analyticsImpressionDetector.bind(onDetection = onImpression)
    }
}
