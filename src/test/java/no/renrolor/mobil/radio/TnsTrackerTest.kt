/*
 * Checks when the app's usage tracker pings, by reading each ping's ac value from the SpringMobile
 * log tag. The launch is pinged, the stop right after it is not, and the return after more than
 * three seconds is.
 */
package no.renrolor.mobil.radio

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TnsTrackerTest {

    @get:Rule
    val app = RadioAppRule()

    /**
     * Every line under that tag must carry ac=, or the !! fails the test.
     */
    private fun pings() = ShadowLog.getLogsForTag("SpringMobile").map { Regex("ac=([\\w.]+)").find(it.msg)!!.groupValues[1] }

    @Test
    fun `the start is pinged at once, background and foreground only three seconds after it`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Thread.sleep(4100) // the tracker counts whole seconds: more than three after the start
        activity.start().resume()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("spring.STARTED", "spring.FOREGROUND"), pings())
    }
}
