/*
 * Turns a generic GoogleAnalyticsEvent into a Google Analytics event hit and sends it to both the
 * GA log and the personal event log through the injected logger. The send is launched on the given
 * coroutine scope after the builder is filled.
 */
package no.renrolor.android_analytics.logger

import com.google.android.gms.analytics.HitBuilders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.renrolor.android_analytics.model.GoogleAnalyticsEvent
import no.renrolor.android_analytics.network.NrkLogger

class GeneralAnalyticsLogger(private val logger: NrkLogger, private val scope: CoroutineScope) {
    fun log(event: GoogleAnalyticsEvent, showToast: Boolean) {
        val eventBuilder = HitBuilders
            .EventBuilder()
            .setCategory(event.category)
            .setAction(event.action)

        // Label and value are optional: when null they are left off the hit, and a present value
        // is converted to Long for the builder.
        if (event.label != null) eventBuilder.setLabel(event.label)
        if (event.value != null) eventBuilder.setValue(event.value.toLong())

        event.customDimensions.forEach { (index, value) ->
            eventBuilder.setCustomDimension(index, value)
        }
        // Both calls run in order inside one coroutine, and build() is called once for each log
        // call.
        scope.launch {
            logger.logGaEvent(eventBuilder.build(), showToast)
            logger.logPersonalEvent(eventBuilder.build())
        }
    }
}
