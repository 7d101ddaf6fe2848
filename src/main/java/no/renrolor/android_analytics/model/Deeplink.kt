/*
 * Analytics event for an opened deep link Uri, with optional custom dimensions.
 */
package no.renrolor.android_analytics.model

import android.net.Uri

data class Deeplink(
    val uri: Uri,
    var customDimensions: Map<Int, String>? = null
) : AnalyticsEvent()
