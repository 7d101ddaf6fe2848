package no.renrolor.radio.feature.program

import android.content.Intent
import android.util.Log
import androidx.compose.ui.semantics.SemanticsProperties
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
import no.renrolor.radio.feature.frontpageandcategories.pages.view.frontpage.FrontPageFragment
import no.renrolor.radio.feature.frontpageandcategories.scrollTo
import no.renrolor.radio.feature.frontpageandcategories.shownFragment
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.player.waitFor
import no.renrolor.radio.feature.program.v2.ProgramFragment
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CountDownLatch

/** The programme and episode page as the front page opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class ProgramPageTest {

    @get:Rule
    val app = RadioAppRule()

    private val playerEvents get() = GlobalContext.get().get<PlayerEvents>()
    private val playState get() = playerEvents.playStateEvent.value as? PlayStateActiveEvent

    private fun logged(text: String) = ShadowLog.getLogs().any { it.type == Log.INFO && "No screen in the app for" in it.msg && text in it.msg }

    /** Opens the episode [title] from the front page and waits for its page. */
    private fun MainActivity.openFromFrontPage(title: String) {
        scrollTo(title).click()
        waitUntil("the programme page") { shownFragment is ProgramFragment }
        awaitNode("Mer informasjon")
    }

    @Test
    fun `an episode opens from the front page, a failed load shows the error and retry loads it`() {
        app.api.failNext("/radio/catalog/programs/MDFP11000124", 500)
        val activity = launchApp()
        activity.scrollTo("Hvorfor er himmelen blå?").click()

        activity.waitUntil("the page") { activity.shownFragment is ProgramFragment }
        activity.awaitNode("Noe gikk galt")
        activity.awaitNode("Prøv igjen").click()

        activity.awaitNode("Barn spør, kloke hoder svarer.")
        activity.awaitNode("29 min • ")
        assertNull(activity.node("Noe gikk galt"))
    }
}
