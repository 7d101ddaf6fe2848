package no.renrolor.mobil.radio

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app as a user's launch does: Robolectric creates the Application named in the manifest,
 * then the launcher activity, against the local stand-in of NRK's servers (stubs/). Prints the texts on the screen and saves it as target/screen.png.
 * Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @get:Rule
    val app = RadioAppRule()

    @Test
    fun start() {
        // setup drives the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 40 steps of 50 ms give 2 s. Each step advances the looper's clock and also sleeps, so
        // work on other threads can post back before the next idle.
        repeat(40) { // the app runs for two seconds: the front page comes from the stand-in
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        // The path is relative to the working directory the test runs in.
        val file = File("target/screen.png")
        activity.saveScreenshot(file)
        println("Screen of ${activity.javaClass.name}:")
        activity.screenTexts().forEach { println("  $it") }
        println("Screenshot: ${file.absolutePath}")
    }
}
