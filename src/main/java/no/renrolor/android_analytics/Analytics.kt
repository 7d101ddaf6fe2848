/*
 * Declares the single entry point that callers use to record an analytics event.
 */
package no.renrolor.android_analytics

import no.renrolor.android_analytics.model.AnalyticsEvent

interface Analytics {
    fun log(event: AnalyticsEvent, showToast: Boolean = false)
}
