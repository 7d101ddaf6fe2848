/*
 * Fires a bound callback once a view has stayed visible enough for a set time. Attaching the view
 * creates a main-thread scope and registers a scroll listener. Detaching removes the listener,
 * cancels the scope and clears the pending job. On each scroll change a valid view starts one
 * delayed job, and an invalid view cancels it. bind swaps the callback and drops any pending job.
 */
package no.renrolor.android_analytics.impressions.view

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.renrolor.android_analytics.impressions.view.ImpressionUtil.isValidForImpression

class ImpressionDetector(
  view: View,
  windowHeightAdjustment: Int,
  impressionPercentageRequired: Float = ImpressionUtil.IMPRESSION_PERCENTAGE_REQUIRED,
  impressionDurationRequired: Long = ImpressionUtil.IMPRESSION_THRESHOLD_MS,
) {

  private var impressionScope: CoroutineScope? = null

  private var onDetector: (() -> Unit)? = null

  private var detectJob: Job? = null

  init {
    val observer = ViewTreeObserver.OnScrollChangedListener {
      // Scroll changes are ignored until bind has supplied a callback.
      val logEvent = onDetector ?: return@OnScrollChangedListener
      val validForImpression = view.isValidForImpression(impressionPercentageRequired, windowHeightAdjustment)
      if (validForImpression) {
        // Only one countdown runs at a time, so further valid scrolls while it is pending do not
        // restart the delay.
        if (detectJob == null) {
          // While the view is detached the scope is null, so no job is started.
          detectJob = impressionScope?.launch {
            delay(impressionDurationRequired)
            logEvent()
          }
        }
      } else {
        detectJob?.cancel()
        detectJob = null
      }
        }

    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

      override fun onViewAttachedToWindow(v: View) {
        impressionScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        view.viewTreeObserver.addOnScrollChangedListener(observer)
      }

      override fun onViewDetachedFromWindow(v: View) {
        view.viewTreeObserver.removeOnScrollChangedListener(observer)
        impressionScope?.cancel()
        impressionScope = null
        detectJob = null
      }
    })
  }

  fun bind(onDetection: () -> Unit) {
    detectJob?.cancel()
    detectJob = null
    onDetector = onDetection
  }
}
