/*
 * Robolectric tests of what a tracked event or screen view leaves behind. Google Analytics hits
 * are read back with gaHits from the database where Google Analytics stores hits for dispatch.
 * Events logged while a user is logged in also reach the stub API as requests to
 * /collectPersonalEvent. personalEvents reads those requests. Logged-out hits carry "0" in cd8 and
 * cd9 and no cd11, and no personal event is sent for them. The tracker, the Analytics logger and
 * the personal-events repository all come from Koin's global context.
 */
package no.renrolor.radio.library.analytics

import kotlinx.coroutines.runBlocking
import no.renrolor.android_analytics.Analytics
import no.renrolor.android_analytics.model.Screen
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.library.analytics.google.FrontPageLogoClickedEvent
import no.renrolor.radio.library.analytics.google.GaAction
import no.renrolor.radio.library.analytics.google.GaProgressEvent
import no.renrolor.radio.library.analytics.google.GoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.google.UserExperiment
import no.renrolor.radio.library.analytics.google.UserSegments
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.analytics.PersonalEventsRepository
import no.renrolor.stubs.ApiStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @get:Rule
    val app = RadioAppRule()

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Polls the stub's request log every 50 ms until at least count personal events have arrived
     * or 5 s have passed, then returns all of them; with count 0 it returns at once.
     */
    private fun personalEvents(count: Int): List<ApiStubServer.Request> {
        val deadline = System.currentTimeMillis() + 5000
        while (app.api.requests.count { it.path == "/collectPersonalEvent" } < count && System.currentTimeMillis() < deadline) Thread.sleep(50)
        return app.api.requests.filter { it.path == "/collectPersonalEvent" }
    }

    @Test
    fun `a logged-in user's event goes to GA with segments and experiment, and to the personal events`() {
        runBlocking { app.logInAsKari() }
        val tracker = get<NrkGoogleAnalyticsTracker>()
        tracker.setUserSegments(UserSegments("lytter,podkast"))
        tracker.setExperiment(UserExperiment("forside-test", 2))

        // The map's key 1 becomes custom dimension cd1.
        tracker.send(GaProgressEvent(GaAction.PLAYBACK_STARTED, "Abels tårn", mapOf(1 to "MDFP11000124")))

        val hit = gaHits(1).single()
        assertEquals(listOf("event", "media-playback", "media-playback-started", "Abels tårn"), listOf(hit["t"], hit["ec"], hit["ea"], hit["el"]))
        // cd8 and cd9 are "1" here, while the user is logged in, against "0" in the logged-out
        // test; the segments go to cd11 and the experiment's name and variant to cd19 and cd20.
        assertEquals(listOf("MDFP11000124", "1", "1", "lytter,podkast", "forside-test", "2"),
            listOf(hit["cd1"], hit["cd8"], hit["cd9"], hit["cd11"], hit["cd19"], hit["cd20"]))
        val body = personalEvents(1).single().body
        // The personal event carries the same client id as the Google Analytics tracker.
        assertTrue(body, body.startsWith("nrkUserId=5f2c8a91-kari&aid=no.renrolor.mobil.radio&av=1.0&an=NRK Radio&cid=${get<GoogleAnalyticsTracker>().clientId}"))
        assertTrue(body, body.contains("&ea=media-playback-started"))
    }

    @Test
    fun `without a login an event goes to GA only, marked logged out and without segments`() {
        val tracker = get<NrkGoogleAnalyticsTracker>()
        tracker.setUserSegments(UserSegments("lytter"))

        tracker.send(GaProgressEvent(GaAction.PLAYBACK_STARTED, "Abels tårn", null))
        tracker.send(FrontPageLogoClickedEvent("logo"))

        val hits = gaHits(2)
        assertEquals(listOf("0", "0"), hits.map { it["cd8"] })
        assertEquals(listOf("0", "0"), hits.map { it["cd9"] })
        // The segments were set, but no hit carries them without a login.
        assertFalse(hits.any { it.containsKey("cd11") })
        // personalEvents(0) does not wait, so this pause gives any stray personal event time to
        // reach the stub before the count is checked.
        Thread.sleep(300)
        assertEquals(0, personalEvents(0).size)
    }

    @Test
    fun `a screen view is sent with the screen name and the common dimensions`() {
        runBlocking { app.logInAsKari() }

        // Screen's map key 5 becomes cd5.
        get<Analytics>().log(Screen("forside", mapOf(5 to "kategori")))

        val hit = gaHits(1).single()
        // cd29 and cd28 are set on the hit although the screen gives neither.
        assertEquals(listOf("screenview", "forside", "kategori", "1", "android", "HLS"),
            listOf(hit["t"], hit["cd"], hit["cd5"], hit["cd8"], hit["cd29"], hit["cd28"]))
        val body = personalEvents(1).single().body
        // Unlike an event's body, a screen view's body goes straight from the user id to cid,
        // without the app fields.
        assertTrue(body, body.startsWith("nrkUserId=5f2c8a91-kari&cid="))
        assertTrue(body, body.contains("&cd=forside"))
    }

    @Test
    fun `a blank personal event is refused before it is sent`() = runBlocking {
        // A blank event is refused as an app error and reaches no server.
        val result = get<PersonalEventsRepository>().postEvent(" ")

        assertTrue(result is DataResult.Error.AppError)
        assertEquals(0, personalEvents(0).size)
    }
}
