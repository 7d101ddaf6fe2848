/*
 * Robolectric tests that launch the whole app through RadioAppRule and check the front page. They
 * cover three things: it is the first tab and draws every kind of section; a failed page load
 * shows an error page whose retry loads the page; a failed section load shows an error in that
 * section alone, and its retry fixes it. Each failure is armed with app.api.failNext before
 * launchApp, because the request is made while the app starts. The tests then poll the Compose
 * semantics tree through awaitNode, waitUntil and node.
 */
package no.renrolor.radio.feature.frontpageandcategories

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.mobil.radio.R as AppR
import no.renrolor.radio.feature.frontpageandcategories.pages.view.frontpage.FrontPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class FrontPageTest {

    @get:Rule
    val app = RadioAppRule()

    @Test
    fun `the app starts on the front page tab, which draws each kind of section of the page`() {
        val activity = launchApp()

        assertTrue(activity.shownFragment is FrontPageFragment)
        assertEquals(AppR.id.navigationMenuFrontPage, activity.binding.bottomNavigationView.selectedItemId)
        listOf(
            "Hvorfor er himmelen blå?", // hero
            "NRK P1", // live channels
            "Samle favorittene dine", // my content, logged out
            "Norsk årbok", // multi-hero
            "Hvor kommer vinden fra?", // editorial
            "Direkte nå", // landscape
            "Nitimen", // squared
            "Januar", // simple
            "Nyheter på nrk.no", // landscape logo
            "NRK mP3", // squared logo
            "Hva synes du om NRK Radio?", // feedback
        ).forEach { activity.awaitNode(it) }
        activity.awaitText("Siste nytt") // news atoms
        activity.scrollTo("Økonomi") // categories grid
    }

    @Test
    fun `the loading page shows until the page comes, a failed page shows the error page, and its retry loads the page`() {
        val answer = CountDownLatch(1)
        // The page request fails but is held until the latch counts down, so the loading page
        // stays up long enough to be seen before the error arrives.
        app.api.failNext("/radio/pages/discover", heldUntil = answer)
        // frames only as time passes, so that the endless loading animation does not run the clock past the network's timeouts
        ShadowChoreographer.setPaused(true)
        try {
            val activity = launchApp()

            // The loading page is recognised by a node with progress-bar semantics, not by any
            // text.
            activity.waitUntil("the loading page") { activity.nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config } }
            answer.countDown()
            activity.awaitNode("Noe gikk galt. Vi fikk ikke hentet siden.")
            activity.node("Prøv igjen")!!.click()

            activity.awaitNode("Hvorfor er himmelen blå?")
            assertNull(activity.node("Noe gikk galt. Vi fikk ikke hentet siden."))
        } finally {
            ShadowChoreographer.setPaused(false) // the setting outlives the test
            // Advancing the main looper by 100 ms after unpausing lets the frames and tasks queued
            // while paused run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun `a section that failed to load shows its error, and its retry loads it`() {
        app.api.failNext("/radio/channels/live")
        val activity = launchApp()

        activity.awaitNode("Kanalene kunne ikke hentes")
        activity.node("Prøv igjen")!!.click()

        activity.waitUntil("the live channels, beside the landscape section's") {
            // Once the retried section loads, two clickable nodes are labelled NRK P1, one in the
            // live channels and one in the landscape section. A count of one means the live
            // channels are still missing.
            activity.nodes().count { "NRK P1" in it.labels && SemanticsActions.OnClick in it.config } == 2
        }
        assertNull(activity.node("Kanalene kunne ikke hentes"))
    }
}
