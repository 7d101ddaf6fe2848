/*
 * Turns a Chromecast event into an analytics event hit, using the event's own action and label. It
 * sends the hit through NrkLogger on the scope it was given.
 */
package no.renrolor.android_analytics.logger

import com.google.android.gms.analytics.HitBuilders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.renrolor.android_analytics.model.Category
import no.renrolor.android_analytics.model.Chromecast
import no.renrolor.android_analytics.network.NrkLogger

class ChromecastLogger (
  private val logger: NrkLogger,
  private val scope: CoroutineScope
  ) {
  fun log(
    event: Chromecast,
    showToast: Boolean = false
  ) {
    val eventBuilder = HitBuilders.EventBuilder()
      .setCategory(Category.CHROMECAST.category)
      .setAction(event.action)
      .setLabel(event.label)

    // Custom dimensions are optional here. A null map adds none.
    event.customDimensions?.let { customDimensions ->
      for ((key, value) in customDimensions) {
        eventBuilder.setCustomDimension(key, value)
      }
    }

    // The hit is sent first through logGaEvent and then through logPersonalEvent, in one coroutine
    // on the given scope.
    scope.launch {
      logger.logGaEvent(eventBuilder.build(), showToast)
      logger.logPersonalEvent(eventBuilder.build())
    }
  }
}
