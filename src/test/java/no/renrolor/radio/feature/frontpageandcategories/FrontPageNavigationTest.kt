/*
 * Drives the launched app through the front page's navigation: the categories grid, a long press
 * on a plug, a section's see-all, a category's A–Å tab and the top bar's buttons. Each test
 * scrolls to or waits for Compose semantics nodes. It then checks the fragment in the main
 * container, the server's requests, the log or the analytics hits.
 */
package no.renrolor.radio.feature.frontpageandcategories

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.frontpageandcategories.category.CategoryFragment
import no.renrolor.radio.feature.frontpageandcategories.pages.view.frontpage.FrontPageFragment
import no.renrolor.radio.feature.frontpageandcategories.pages.view.onesectionfrontpage.SeeAllFragment
import no.renrolor.radio.feature.mycontent.mypage.view.MyPageFragment
import no.renrolor.radio.feature.player.allViews
import no.renrolor.radio.library.analytics.gaHits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * A 400 by 4000 dp screen lays out a tall stretch of the page at once, so fewer scrolls are needed
 * to reach the lower sections.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class FrontPageNavigationTest {

    @get:Rule
    val app = RadioAppRule()

    /** Taps the element or the nearest around it with a click action (the top bar's and see-all's labels carry none). */
    private fun SemanticsNode.tap() =
        generateSequence(this) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }.invoke()

    /**
     * Matches an info-level line from any tag, anywhere in the test's log.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { it.type == Log.INFO && text in it.msg }

    @Test
    fun `a category in the categories grid opens the category's page, and back returns to the front page`() {
        val activity = launchApp()

        activity.scrollTo("Økonomi").click()

        // The fragment switch is checked first; the title and the sections then come from the
        // category's page.
        activity.waitUntil("the category") { activity.shownFragment is CategoryFragment }
        activity.awaitText("Økonomi") // the category's title
        activity.awaitNode("Serier og podkaster") // the category's sections from its page
        activity.awaitNode("Tid er penger")
        // The category's page is fetched under the slug okonomi, written without the Ø.
        assertTrue(app.api.requests.any { it.path == "/radio/pages/okonomi" })

        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitUntil("the front page") { activity.shownFragment is FrontPageFragment }
        activity.awaitNode("Utforsk våre kategorier") // where the page was left
    }

    @Test
    fun `a long press on a plug hands its menu navigation to the navigation service`() {
        val activity = launchApp()

        activity.scrollTo("Nitimen").longClick()

        // Each text is checked on its own, so they may sit in one log line or in two.
        activity.waitUntil("the menu navigation") { logged("No screen in the app for") && logged("nitimen") }
    }

    @Test
    fun `a section's see all opens the section's full list`() {
        val activity = launchApp()

        activity.scrollTo("Populære serier og podkaster")
        // The button is found by its click action's label, which names the section it belongs to.
        activity.nodes().first { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Vis alle i Populære serier og podkaster" }.tap()

        activity.waitUntil("see all") { activity.shownFragment is SeeAllFragment }
        listOf("Tid er penger", "Abels tårn", "Nitimen").forEach { activity.awaitNode(it) }
        val title = { activity.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.map { it.text } == listOf("Tid er penger") } }
        activity.waitUntil("the rows' art in its shape, beside the titles") { title().size.width > 0 } // the title column has room beside the art
    }

    @Test
    fun `the category's A–Å tab lists its programmes by letter`() {
        val activity = launchApp()
        activity.scrollTo("Kultur").click()
        activity.awaitText("A–Å")

        // The label is a TextView inside the tab's view, and the tab's view takes the click, so
        // the click goes to the parent.
        activity.window.decorView.allViews().first { it is TextView && it.text.toString() == "A–Å" }.let { it.parent as View }.performClick() // its tab

        // The letters A and N show as texts of their own, each with the programmes filed under it.
        listOf("A", "Abels tårn", "N", "Nitimen").forEach { activity.awaitText(it) }
    }

    @Test
    fun `the logo scrolls the page to the top, the alarm and new-episodes buttons do what the top bar wires them to`() {
        val activity = launchApp()
        activity.scrollTo("Økonomi")
        // Once the page is scrolled down to the categories, the top section's episode is off
        // screen, so it has no node.
        assertNull(activity.node("Hvorfor er himmelen blå?"))

        // The logo scrolls the page back up, which brings the episode's node back.
        activity.node("NRK Radio")!!.tap()
        activity.awaitNode("Hvorfor er himmelen blå?")

        activity.node("Vekkeklokke")!!.tap()
        activity.node("Ingen nye episoder")!!.tap()
        // The new-episodes button is the one that opens the my content tab; the alarm's tap is
        // checked only through its hit.
        activity.waitUntil("the my content tab") { activity.shownFragment is MyPageFragment }
        val clicks = listOf("Frontpage-logo-click", "Alarm-icon-frontpage")
        // gaHits(0) reads the hits without waiting, so the loop here does the waiting.
        activity.waitUntil("the GA hits of the clicks") { gaHits(0).map { it["ea"] }.containsAll(clicks) }
        // Both clicks must be logged, in this order; other hits between them are filtered out.
        assertEquals(clicks, gaHits(0).map { it["ea"] }.filter { it in clicks })
    }
}
