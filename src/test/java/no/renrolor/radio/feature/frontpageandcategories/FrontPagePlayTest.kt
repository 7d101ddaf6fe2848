/*
 * Tests the front page's plugs against the player and the analytics. Taps on plugs change the
 * player's play state, and seen and tapped plugs are logged as impressions and clicks. A
 * cross-domain plug's accessibility actions call the server, and a tap on it opens a web link.
 * Play state comes from PlayerEvents in Koin, analytics from the GA hits and the Snowplow log tag,
 * and server calls from the requests the server recorded.
 */
package no.renrolor.radio.feature.frontpageandcategories

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import kotlinx.coroutines.runBlocking
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.mobil.radio.screenTexts
import no.renrolor.radio.feature.player.waitFor
import no.renrolor.radio.library.analytics.gaHits
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The front page's plugs at work: playing from them, what they log, the cross-domain section's actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class FrontPagePlayTest {

    @get:Rule
    val app = RadioAppRule()

    /**
     * Null while the player's state is not an active one, so the waits below stay false until
     * playback starts.
     */
    private val playState get() = GlobalContext.get().get<PlayerEvents>().playStateEvent.value as? PlayStateActiveEvent

    @Test
    fun `a live channel's plug plays the channel, an episode's play button plays the episode and a second tap pauses it, and a channel tapped in the live row plays it`() {
        val activity = launchApp()

        activity.awaitNode("Hør direkte").click()
        waitFor { playState == PlayStateActiveEvent("p1", isPlaying = true, isBuffering = false) }
        waitFor { activity.screenTexts().contains("NRK P1") }

        activity.node("Hør episoden")!!.click()
        waitFor { playState == PlayStateActiveEvent("MDFP11000124", isPlaying = true, isBuffering = false) }
        // A second tap on the same button pauses: the media id stays the same and only isPlaying
        // turns false.
        activity.node("Hør episoden")!!.click()
        waitFor { playState?.let { it.mediaId == "MDFP11000124" && !it.isPlaying } == true }

        // the channel's plug in the live channels row, above the live section's (which opens the radio guide)
        val channelPlugs = { activity.nodes().filter { "NRK P2" in it.labels && SemanticsActions.OnClick in it.config } }
        // The channel has two clickable plugs; both must be composed before the higher one is
        // chosen.
        activity.waitUntil("both plugs of the channel") { channelPlugs().size == 2 }
        channelPlugs().minBy { it.boundsInRoot.top }.click()
        waitFor { playState == PlayStateActiveEvent("p2", isPlaying = true, isBuffering = false) }
    }

    @Test
    fun `a plug seen for a second is logged as an impression, and a tapped plug logs its click`() {
        val activity = launchApp()
        activity.awaitNode("Hvorfor er himmelen blå?")

        // The plug must be seen for a second before its impression is logged, so the wait allows
        // up to 20 s; a timeout of 0 reads the hits on each round without waiting.
        waitFor(timeoutMs = 20_000) { gaHits(timeoutMs = 0).any { it["ea"] == "content-impression-view" && it["il1pi1id"] == "MDFP11000124" } }
        val impression = gaHits().first { it["il1pi1id"] == "MDFP11000124" }
        // The impression names the plug's list as the page and the section, joined by a colon.
        assertEquals("Forside:Denne uka", impression["il1nm"])
        // NRK's analytics get the seen plugs in a batch, ten seconds after the first
        waitFor(timeoutMs = 20_000) { snowplow("impression").any { "MDFP11000124" in plugIds(it) } }

        activity.node("Hvorfor er himmelen blå?")!!.click()
        waitFor { gaHits(timeoutMs = 0).any { it["ea"] == "content-impression-click" } }
        val click = gaHits().last { it["ea"] == "content-impression-click" }
        // The click hit carries the action, the plug's id and the same list name as the
        // impression.
        assertEquals(listOf("click", "MDFP11000124", "Forside:Denne uka"), listOf(click["pa"], click["pr1id"], click["pal"]))
        // The last Snowplow click event holds this plug alone.
        assertEquals(listOf("MDFP11000124"), snowplow("click").map(::plugIds).last())
    }

    @Test
    fun `a cross-domain plug is favourited and unfavourited at its site, and opens there`() {
        // The login comes before the launch, so the app starts with the user already logged in.
        runBlocking { app.logInAsKari() }
        val activity = launchApp()

        activity.scrollTo("Exit")
        activity.customAction("Legg til i favoritter på NRK TV")
        // Adding is a PUT on the favourite's path; removing is a DELETE on that path with /delete
        // added.
        activity.waitUntil("the favourite") { app.api.requests.any { it.method == "PUT" && it.path == "/crossdomain/tv/favourites/tv-exit" } }
        activity.customAction("Fjern fra favoritter på NRK TV")
        activity.waitUntil("the removal") { app.api.requests.any { it.method == "DELETE" && it.path == "/crossdomain/tv/favourites/tv-exit/delete" } }

        activity.node("Exit")!!.click()
        // The tap starts a view intent for the plug's url on the server rather than a screen in
        // the app; nextStartedActivity takes it from Robolectric's record of started activities.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("${app.api.url}tv/tv-exit", opened.dataString)
    }

    /** The Snowplow events with action [action] that the app sent (the SDK stand-in logs them). */
    private fun snowplow(action: String) = ShadowLog.getLogsForTag("Snowplow")
        .map { JSONObject(it.msg.substringAfter(" ")) }
        .filter { it.optString("se_ac") == action }

    private fun plugIds(event: JSONObject): List<String> {
        // co holds the event's contexts as JSON text; each context's data gives one plug's
        // contentId, in order, and a missing key throws.
        val contexts = JSONArray(event.get("co").toString())
        return (0 until contexts.length()).map { contexts.getJSONObject(it).getJSONObject("data").getString("contentId") }
    }

    /** Carries out the accessibility action [label] of the element on screen that has it. */
    private fun android.app.Activity.customAction(label: String) {
        // Set inside the wait's condition, so after the wait it holds the node found on the last
        // check.
        var target: SemanticsNode? = null
        waitUntil(label) {
            // Nodes without custom actions get an empty list, so they simply don't match.
            target = nodes().firstOrNull { node -> node.config.getOrElse(SemanticsActions.CustomActions) { emptyList() }.any { it.label == label } }
            target != null
        }
        // The action runs once, after the wait: the condition may run many times, and an action
        // inside it would run each time.
        target!!.config[SemanticsActions.CustomActions].first { it.label == label }.action()
    }
}
