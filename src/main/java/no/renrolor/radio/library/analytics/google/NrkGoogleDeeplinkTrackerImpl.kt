/*
 * Builds a Google Analytics event from an opened deep link and passes it to the injected tracker.
 * The link is parsed once. Its host, the text from the host onward, its path and the raw link fill
 * the two dimensions, the "&dl" field and the label.
 */
package no.renrolor.radio.library.analytics.google

import android.net.Uri
import com.google.android.gms.analytics.HitBuilders
import kotlin.text.substringAfter
import timber.log.Timber

internal class NrkGoogleDeeplinkTrackerImpl(private val analyticsTracker: GoogleAnalyticsTracker): NrkGoogleDeeplinkTracker {
    override fun send(deeplink: DeeplinkAnalyticsEvent) {
        val uri = Uri.parse(deeplink.deeplinkUrl)
        val domain = uri.host.orEmpty()

        // Host followed by everything after it in the original link
        val url = domain + deeplink.deeplinkUrl.substringAfter(domain)

        val data = HitBuilders.EventBuilder()
            .setCategory(DEEPLINK_CATEGORY)
            .setAction(DEEPLINK_ACTION_OPEN)
            .setCampaignParamsFromUrl(deeplink.deeplinkUrl)
            .setCustomDimension(GaCustomDimension.REFERRER_DOMAIN.index, domain)
            .setCustomDimension(GaCustomDimension.REFERRER_URL.index, url)
            .set(GA_DOCUMENT_REFERRER_PARAMETER, uri.path.orEmpty()) //set page where the hit is registered
            .setLabel(deeplink.deeplinkUrl)
            .build()

        Timber.d("Tracking deeplink: $data")

        analyticsTracker.send(data)
    }
}

private const val DEEPLINK_CATEGORY = "Deeplink"

private const val DEEPLINK_ACTION_OPEN = "Open-deeplink"

private const val GA_DOCUMENT_REFERRER_PARAMETER = "&dl"
