/*
 * Decides whether a view counts as seen by comparing the part of it inside the usable screen area
 * with a fraction of its full area.
 */
package no.renrolor.android_analytics.impressions.view

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max
import kotlin.math.min

object ImpressionUtil {
  const val IMPRESSION_PERCENTAGE_REQUIRED = 0.8F
  const val IMPRESSION_THRESHOLD_MS = 1000L

  fun View.isValidForImpression(
    percentageRequired: Float = IMPRESSION_PERCENTAGE_REQUIRED,
    windowHeightAdjustment: Int = 0
  ): Boolean {
    val location = IntArray(2)
    getLocationInWindow(location)
    // Example: a 200 by 100 view with 0.8 needs 16000 visible pixels.
    val requiredVisibleArea = width * height * percentageRequired



    val rootInsets = ViewCompat.getRootWindowInsets(this)
    // The usable area is the display size minus system bar, keyboard and cutout insets. Without
    // root insets the whole display is used.
    val screenRect: Rect = if (rootInsets != null) {
      val insets = rootInsets.getInsets(
        WindowInsetsCompat.Type.systemBars() or
          WindowInsetsCompat.Type.ime() or

          WindowInsetsCompat.Type.displayCutout()
      )
      val left = insets.left
      val top = insets.top
      val right = context.getScreenWidth() - insets.right
      val bottom = context.getScreenHeight() - insets.bottom
      Rect(left, top, right, bottom)
    } else {
      val fallbackWidth = context.getScreenWidth()
      val fallbackHeight = context.getScreenHeight()
      Rect(0, 0, fallbackWidth, fallbackHeight)
    }

    val x = location[0]
    val y = location[1]

    // Size of the part of the view that lies inside the screen rect
    val viewLeft = max(x, screenRect.left)
    // Clamped at 0 so a view fully off screen gives no area instead of a negative one.
    val visibleWidth = max(0, min(x + width, screenRect.right) - viewLeft)

    val viewTop = max(y, screenRect.top)
    // windowHeightAdjustment lifts the bottom edge. Example: a bottom of 2000 with an adjustment
    // of 150 gives 1850, so a view at y 1700 with height 300 shows 150 rows.
    val visibleHeight = max(0, min(y + height, screenRect.bottom - windowHeightAdjustment) - viewTop)

    return (visibleWidth * visibleHeight >= requiredVisibleArea)
  }

  /**
   * On API R and above this reads real metrics from the context's display, which stay at 0 if
   * there is no display. Older versions read the default display's metrics through WindowManager.
   */
  private fun Context.getScreenWidth(): Int {
    val metrics = DisplayMetrics()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

      this.display?.getRealMetrics(metrics)
      return metrics.widthPixels
    } else {

      val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      @Suppress("DEPRECATION")
      wm.defaultDisplay.getMetrics(metrics)
      return metrics.widthPixels
    }
  }

  /**
   * Mirrors getScreenWidth but returns the height in pixels.
   */
  private fun Context.getScreenHeight(): Int {
    val metrics = DisplayMetrics()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

      this.display?.getRealMetrics(metrics)
      return metrics.heightPixels
    } else {
      val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      @Suppress("DEPRECATION")
      wm.defaultDisplay.getMetrics(metrics)
      return metrics.heightPixels
    }
  }
}
