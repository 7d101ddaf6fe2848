/*
 * Robolectric tests of the Compose search tab: each test opens the tab through the bottom
 * navigation, types with the field's SetText semantics action, and waits for nodes by their label.
 * Outcomes are read from the shown fragment, from the requests recorded by the rule's API, and
 * from log lines captured by ShadowLog. Those log lines hold both the app's INFO messages for
 * navigation without a screen and the Snowplow events. A failure is set up with failNext before
 * the action that sends the request.
 */
package no.renrolor.radio.feature.search

import android.os.Looper
import android.util.Log
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.runBlocking
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.frontpageandcategories.awaitNode
import no.renrolor.radio.feature.frontpageandcategories.category.CategoryFragment
import no.renrolor.radio.feature.frontpageandcategories.click
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.frontpageandcategories.longClick
import no.renrolor.radio.feature.frontpageandcategories.node
import no.renrolor.radio.feature.frontpageandcategories.nodes
import no.renrolor.radio.feature.frontpageandcategories.pages.view.onesectionfrontpage.SeeAllFragment
import no.renrolor.radio.feature.program.v2.ProgramFragment
import no.renrolor.radio.feature.frontpageandcategories.shownFragment
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.search.v2.SearchComposableFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CountDownLatch
import no.renrolor.mobil.radio.R as AppR

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class SearchTabTest {

    @get:Rule
    val app = RadioAppRule()

    private fun openSearchTab(): MainActivity {
        val activity = launchApp()
        // Setting the selected item calls the bottom navigation's listener just as a tap would.
        activity.binding.bottomNavigationView.selectedItemId = AppR.id.navigationMenuSearch
        activity.waitUntil("the search tab") { activity.shownFragment is SearchComposableFragment }
        return activity
    }

    /** Types [text] into the search field, as the keyboard would. */
    private fun MainActivity.type(text: String) {
        // Waits for a node offering SetText, since the field may be composed after the fragment
        // shows. The action replaces the field's whole text, so typing ab after a gives ab, not
        // aab.
        waitUntil("the search field") { nodes().any { SemanticsActions.SetText in it.config } }
        val field = nodes().first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /**
     * Passes once no node carries the label.
     */
    private fun MainActivity.gone(label: String) = waitUntil("$label gone") { node(label) == null }

    private fun logged(text: String) = ShadowLog.getLogs().any { it.type == Log.INFO && text in it.msg }

    /** The Snowplow events (and screen views) that the app sent, as "category/action" ("sv/name" for screen views). */
    private fun snowplow() = ShadowLog.getLogsForTag("Snowplow").map { JSONObject(it.msg.substringAfter(" ")) }
        .map { if (it.getString("e") == "sv") "sv/${it.getString("name")}" else "${it.getString("se_ca")}/${it.getString("se_ac")}" }

    /**
     * True when any recorded request had exactly this path, whatever its query.
     */
    private fun requested(path: String) = app.api.requests.any { it.path == path }

    @Test
    fun `the tab opens on the categories row without history for a logged-out user, a category opens its page`() {
        val activity = openSearchTab()

        activity.awaitNode("Kategorier")
        activity.awaitNode("Kultur").click()

        activity.waitUntil("the category") { activity.shownFragment is CategoryFragment }
        // A logged-out user gets no history section on screen.
        assertNull(activity.node("Sist åpnet fra søk"))
        // No history request is made at all.
        assertTrue(app.api.requests.none { "searchhistory" in it.path })
        activity.waitUntil("the events") { snowplow().containsAll(listOf("sv/explore-page", "explore/category-tap")) }
    }

    @Test
    fun `see all of the categories row lists every category, a long press hands on the category's menu`() {
        val activity = openSearchTab()
        activity.awaitNode("Kultur").longClick()
        activity.waitUntil("the menu navigation") { logged("No screen in the app for CategoryMenuNavigation(id=kultur") }

        // The row's title works as its see-all control.
        activity.node("Kategorier")!!.click()

        activity.waitUntil("see all") { activity.shownFragment is SeeAllFragment }
        listOf("Kultur", "Dokumentar", "Økonomi", "Nyheter").forEach { activity.awaitNode(it) }
        activity.waitUntil("the event") { "explore/category-show-all-tap" in snowplow() }
    }

    @Test
    fun `one character shows the typed history, two show the hits grouped with the query in bold`() {
        val activity = openSearchTab()
        activity.awaitNode("Kategorier")

        activity.type("a")
        // A single character replaces the categories with the typed history.
        activity.gone("Kategorier")
        // The second character starts an actual search.
        activity.type("ab")

        // A group header's text is the group's label, two spaces and its hit count.
        activity.awaitNode("Serier og podkaster  1 treff")
        activity.awaitNode("Episoder  3 treff")
        val title = activity.awaitNode("Abels tårn").config[SemanticsProperties.Text].single()
        // Only the typed part is bold. The bold spans are cut out of the title's text, so a bold
        // span that covered more or less than Ab would fail the comparison.
        assertEquals(listOf("Ab"), title.spanStyles.filter { it.item.fontWeight == FontWeight.Bold }.map { title.text.substring(it.start, it.end) })
        val field = activity.nodes().first { SemanticsActions.OnImeAction in it.config }
        // The keyboard's action is what sends the input-change event.
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
        activity.waitUntil("the event") { "search/input-change" in snowplow() }
    }

    @Test
    fun `a group header folds its hits away and back, load more adds the group's next hits`() {
        val activity = openSearchTab()
        activity.type("abels")
        activity.awaitNode("Hvorfor er himmelen blå?")
        // The third episode is not shown until load more is tapped.
        assertNull(activity.node("Hvorfor sover vi?"))

        activity.node("")!!.click() // the episodes' load-more button

        activity.awaitNode("Hvorfor sover vi?")
        // The extra episodes come from a new search request limited to the episodes group.
        assertTrue(app.api.requests.any { it.path == "/radio/search/search" && it.query["group"] == "episodes" })
        activity.waitUntil("the event") { "search/show-more-episodes-tap" in snowplow() }
        // Tapping the header folds the episodes away.
        activity.node("Episoder  3 treff")!!.click()
        activity.gone("Hvorfor sover vi?")
        // The series group stays while the episodes are folded.
        activity.node("Abels tårn")!!
        activity.node("Episoder  3 treff")!!.click()
        activity.awaitNode("Hvorfor sover vi?")
    }

    @Test
    fun `a misspelt query gets a suggestion, which searches the suggested query when tapped`() {
        val activity = openSearchTab()
        activity.type("ables")

        activity.awaitNode("Mente du: abels").click()

        // The suggested query is sent to the API as q.
        activity.waitUntil("the suggested search") { app.api.requests.any { it.query["q"] == "abels" } }
        activity.gone("Mente du: abels")
        activity.awaitNode("Abels tårn")
    }

    @Test
    fun `a search without hits shows the empty item and the categories`() {
        val activity = openSearchTab()
        activity.type("zzzz")

        activity.awaitNode("Ingen treff på zzzz")
        // With no hits, the categories row shows again below the empty item.
        activity.awaitNode("Kategorier")
    }

    @Test
    fun `the page loads with an indicator, a failed load shows the error page, and retry loads it`() {
        val activity = launchApp()
        // Waits for the front page's own request first, so that failNext applies to the search
        // tab's request to the same path and not to the front page's.
        activity.waitUntil("the front page's categories") { requested("/radio/pages") }
        val held = CountDownLatch(1)
        app.api.failNext("/radio/pages", heldUntil = held)
        activity.binding.bottomNavigationView.selectedItemId = AppR.id.navigationMenuSearch

        // the spinner's animation keeps the main looper from ever being idle: run it task by task
        val deadline = System.currentTimeMillis() + 8000
        while (activity.nodes().none { SemanticsProperties.ProgressBarRangeInfo in it.config }) {
            // Fails after 8 seconds instead of looping forever.
            assertTrue("timed out waiting for the loading indicator", System.currentTimeMillis() < deadline)
            // If the looper is idle, a short sleep lets other threads post work; otherwise exactly
            // one task runs and the check repeats.
            shadowOf(Looper.getMainLooper()).let { if (it.isIdle) Thread.sleep(10) else it.runOneTask() }
        }
        // Released only once the indicator is seen, so the failure cannot arrive before the
        // loading state.
        held.countDown()
        activity.awaitNode("Noe gikk galt")
        activity.node("Prøv igjen")!!.click()

        activity.awaitNode("Kultur")
    }

    @Test
    fun `a failed search shows the error page, and retry searches again`() {
        val activity = openSearchTab()
        // No latch here, so the search's request fails without being held.
        app.api.failNext("/radio/search/search")
        activity.type("abels")
        activity.awaitNode("Noe gikk galt")

        activity.node("Prøv igjen")!!.click()

        activity.awaitNode("Abels tårn")
    }

    @Test
    fun `a logged-in user's tapped hit navigates, joins the search history and the typed history, a programme's too`() {
        // Logged in before launch, so the tab starts as a logged-in user.
        runBlocking { app.logInAsKari() }
        val activity = openSearchTab()
        activity.type("abels")

        activity.awaitNode("Abels tårn").click()

        activity.waitUntil("the series' navigation") { logged("No screen in the app for SeriesNavigation(halLink=/radio/catalog/series/abels-taarn") }
        // Saving a hit is a PUT to a history path ending in the hit's type and id.
        activity.waitUntil("the saved hit") { app.api.requests.any { it.method == "PUT" && it.path.endsWith("/searchhistory/series/abels-taarn") } }
        activity.waitUntil("the event") { "search/series-tap" in snowplow() }
        activity.awaitNode("Lukk").click() // the search field's clear button
        activity.awaitNode("Sist åpnet fra søk")
        activity.awaitNode("Abels tårn").click()
        activity.waitUntil("the history's event") { "explore/previous-hit-tap" in snowplow() }
        activity.awaitNode("Sist åpnet fra søk").click() // see all
        activity.waitUntil("see all") { activity.shownFragment is SeeAllFragment }
        activity.awaitNode("Abels tårn")
        // Going back returns to the search tab, where the history shows the saved hit.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.type("a")
        // One character shows the typed history, which now holds the query typed earlier.
        activity.awaitNode("abels")

        activity.type("valgspesial")
        activity.awaitNode("Dagsnytt 18: Valgspesial").click() // a single programme
        activity.waitUntil("the programme page") { activity.shownFragment is ProgramFragment }
        // A programme is saved under programs with its own id, just as the series was saved under
        // series.
        activity.waitUntil("the saved programme") { app.api.requests.any { it.method == "PUT" && it.path.endsWith("/searchhistory/programs/MSPO30000124") } }
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitNode("Lukk").click()
        activity.awaitNode("Sist åpnet fra søk")
        activity.awaitNode("Dagsnytt 18: Valgspesial").click()
        activity.waitUntil("the programme page from the history") { activity.shownFragment is ProgramFragment }
    }

    @Test
    fun `a typed query searches again when tapped and leaves the typed history when deleted`() {
        val activity = openSearchTab()
        activity.type("abels")
        activity.awaitNode("Abels tårn").longClick() // a long press stores the query too
        activity.waitUntil("the menu navigation") { logged("No screen in the app for SeriesMenuNavigation(seriesLink=/radio/catalog/series/abels-taarn") }
        activity.type("a")

        activity.awaitNode("abels").click()
        activity.awaitNode("Abels tårn")
        // An empty field also shows the typed history.
        activity.type("")
        activity.awaitNode("abels")
        // Deletes the stored query, so it leaves the typed history.
        activity.node("Slett søk")!!.click()

        activity.gone("abels")
    }
}
