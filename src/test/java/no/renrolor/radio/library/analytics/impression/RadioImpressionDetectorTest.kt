/*
 * Tests the one-second impression rule of RadioImpressionDetector on a plug 100 px tall. The plug
 * sits in a scrolled column between two 2000 px spacers, so it spans y 2000 to 2100. Every call to
 * the bound callback counts one impression. scrollTo scrolls, fires the view tree's scroll-changed
 * listeners and runs the main looper. The timed idleMainLooper calls then advance the clock so
 * that a pending one-second check can fire.
 */
package no.renrolor.radio.library.analytics.impression

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ScrollView
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.library.analytics.impression.logger.RadioImpressionDetector
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RadioImpressionDetectorTest {

    @get:Rule
    val app = RadioAppRule()

    private lateinit var scroll: ScrollView
    private lateinit var plug: View
    private var impressions = 0

    @Before
    fun showPlugBelowTheScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        scroll = ScrollView(activity)
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        column.addView(View(activity), LinearLayout.LayoutParams(100, 2000))
        // a device gives an activity's views a context with a display; Robolectric's activity has none
        @Suppress("DEPRECATION")
        plug = View(activity.createDisplayContext(activity.windowManager.defaultDisplay))
        // The detector is bound before the plug joins the column, so it sees the plug's attach and
        // layout.
        RadioImpressionDetector(plug).bind { impressions++ }
        column.addView(plug, LinearLayout.LayoutParams(100, 100))
        column.addView(View(activity), LinearLayout.LayoutParams(100, 2000))
        scroll.addView(column)
        activity.setContentView(scroll)
        ShadowLooper.idleMainLooper()
    }

    private fun scrollTo(y: Int) {
        scroll.scrollTo(0, y)
        // what the view root does on its next frame after a scroll
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(scroll.viewTreeObserver)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun `a plug that stays on screen for a second is one impression`() {
        scrollTo(1900)
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        // A 10 px scroll keeps the plug in view, and it still counts only once over two seconds.
        scrollTo(1910)
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)

        assertEquals(1, impressions)
    }

    @Test
    fun `a plug scrolled past in under a second or barely shown is no impression`() {
        scrollTo(1900)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // Scrolled away after half a second; the next second lets any pending check fire.
        scrollTo(0)
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)

        val screenHeight = scroll.height
        // The viewport's bottom edge lands at 2050, so only the plug's top 50 of 100 px show. With
        // a height of 800 the scroll is 1250 and the view spans 1250 to 2050. Two seconds of that
        // still give no impression.
        scrollTo(2000 - screenHeight + 50)
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)

        assertEquals(0, impressions)
    }
}
