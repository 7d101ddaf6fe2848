/*
 * Sends a screen view hit carrying the event's custom dimensions to the GA log and to the personal
 * event log. Inside one coroutine it sets the tracker's screen name, sends to GA, then sends to
 * the personal log and resets the tracker's screen name.
 */
package no.renrolor.android_analytics.logger

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.renrolor.android_analytics.model.Screen
import no.renrolor.android_analytics.network.NrkLogger

const val SCREEN_NAME_KEY = "cd"

class ScreenLogger(private val tracker: Tracker, private val logger: NrkLogger, private val scope: CoroutineScope) {
    fun log(event: Screen, showToast: Boolean) {
        val screenViewBuilder = HitBuilders.ScreenViewBuilder()

        event.customDimensions?.forEach { (index, value) ->
            screenViewBuilder.setCustomDimension(index, value)
        }

        scope.launch {
            tracker.setScreenName(event.screenName)
            logger.logGaEvent(screenViewBuilder.build(), showToast)
            // The screen name is added to the hit only after the GA build, so only the personal
            // log's map carries it under SCREEN_NAME_KEY. The GA send relies on the tracker name
            // set above.
            screenViewBuilder.set(SCREEN_NAME_KEY, event.screenName)
            logger.logPersonalEvent(screenViewBuilder.build())
            // Resets the tracker's screen name once both logs are sent.
            tracker.setScreenName("")
        }
    }
}
