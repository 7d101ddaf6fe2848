/*
 * A screen-view analytics event whose custom dimensions can be reassigned after construction.
 */
package no.renrolor.android_analytics.model

data class Screen(
    val screenName: String,
    var customDimensions: Map<Int, String>? = null
) : AnalyticsEvent()
