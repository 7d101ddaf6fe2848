/*
 * Logs the opening of a deep link as an analytics event and sends it to both the GA logger and the
 * personal logger.
 */
package no.renrolor.android_analytics.logger

import com.google.android.gms.analytics.HitBuilders.EventBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.renrolor.android_analytics.model.Category
import no.renrolor.android_analytics.model.Deeplink
import no.renrolor.android_analytics.model.DeeplinkAction
import no.renrolor.android_analytics.network.NrkLogger

private const val SOURCE_QUERY_PARAMETER = "source"

class DeeplinkLogger(
    private val logger: NrkLogger,
    private val scope: CoroutineScope
) {

    fun log(event: Deeplink, showToast: Boolean) {
        logEvent(event, showToast)
    }

    private fun logEvent(event: Deeplink, showToast: Boolean) {
        val source = event.uri.getQueryParameter(SOURCE_QUERY_PARAMETER)
        val uriWithoutQueryParams =
            event.uri.buildUpon().clearQuery().build().toString()

        val builder =
            EventBuilder()
                .setCategory(Category.DEEP_LINK.category)
                .setAction(source ?: DeeplinkAction.SOURCE_UNKNOWN.action)
                .setLabel(uriWithoutQueryParams)

        event.customDimensions?.forEach {
            builder.setCustomDimension(it.key, it.value)
        }

        // showToast is only passed to the GA call; the personal event is built from the same
        // builder without it.
        scope.launch {
            logger.logGaEvent(builder.build(), showToast)
            logger.logPersonalEvent(builder.build())
        }
    }
}
