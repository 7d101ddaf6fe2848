/*
 * Turns an accumulated media playback event into an analytics event hit with its label and custom
 * dimensions. It then sends the hit through NrkLogger on the scope it was given, without blocking
 * the caller.
 */
package no.renrolor.android_analytics.logger

import com.google.android.gms.analytics.HitBuilders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.renrolor.android_analytics.model.Category
import no.renrolor.android_analytics.model.MediaPlaybackAccumulated
import no.renrolor.android_analytics.model.MediaPlaybackEvent
import no.renrolor.android_analytics.network.NrkLogger

class AccumulatedLogger (
  private val logger: NrkLogger,
  private val scope: CoroutineScope
) {
  fun log(event: MediaPlaybackAccumulated, showToast: Boolean) {

    val eventBuilder = HitBuilders.EventBuilder()
      .setCategory(Category.MEDIA_PLAYBACK.category)
      .setAction(MediaPlaybackEvent.ACCUMULATED.action)
      .setLabel(event.label)

    // Each entry sets one custom dimension on the builder. A repeated index keeps the last value.
    for ((key, value) in event.customDimensions) {
      eventBuilder.setCustomDimension(key, value)
    }

    // Both sends run in order in one coroutine, so logPersonalEvent starts only after logGaEvent
    // returns. Each call builds the hit again from the same builder.
    scope.launch {
      logger.logGaEvent(eventBuilder.build(), showToast)
      logger.logPersonalEvent(eventBuilder.build())
    }
  }
}
